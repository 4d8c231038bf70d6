/*
 * Builds the Intent that every router branch uses. It first logs a push-open event and calls
 * SessionManager without a callback, then puts the url and id as extras and sets the url as the
 * intent's data. When a bundle is given, id, title and url are written into it and all its entries
 * are copied onto the intent.
 */
package com.app.sugarcosmetics.firebase

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager

/**
 * This factory creates intent to app with all the relevant stuff
 */
internal object IntentFactory {


    fun createIntent(
        id: String?,
        url: String?,
        context: Context,
        cls: Class<out AppCompatActivity>,
        bundle: Bundle? = null,
        title: String? = null
    ): Intent {


        AnalyticsTracker.logPushOpened(context)
        SessionManager.notifySessionState(context, null)

        val intent =
            Intent(context, cls)
        intent.putExtra(Constants.PRODUCT_SHARE_URL , url)
        intent.putExtra("id", id)
        // This changes the caller's bundle, and a null id or title is stored as a null value under
        // its key.
        bundle?.putString("id", id)

        bundle?.putString("title", title)

        bundle?.putString("url", url)

        println("Bundle : $bundle")
        bundle?.let {
            intent.putExtras(it)
        }
        intent.data = url?.let { Uri.parse(it) }
        return intent
    }
}
