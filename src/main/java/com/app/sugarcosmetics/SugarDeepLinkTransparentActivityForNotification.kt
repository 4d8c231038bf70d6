/*
 * Transparent entry point for notification taps. It resolves the NAV_URL extra and the extras
 * bundle into a target intent through DeepLinkRouter, starts that intent with its parent back
 * stack, and then finishes.
 */
package com.app.sugarcosmetics

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.firebase.DeepLinkRouter

class SugarDeepLinkTransparentActivityForNotification : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        val url = intent.getStringExtra(Constants.Intent.NAV_URL)
        val builder = TaskStackBuilder.create(this)
        val finalIntent = DeepLinkRouter.resolveIntent(url, this, bundle)
        // When no intent resolves, nothing is launched and finish is not called.
        if (finalIntent != null) {
            builder.addNextIntentWithParentStack(finalIntent)
            builder.startActivities()
            println("Deep Link")
            finish()
        }
    }
}
