/*
 * Dialog click handler that starts the OTP flow with a bundle naming the collection screen as its
 * source, then closes the alert dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class CollectionScreenOpenListener(private val activity: AppCompatActivity) :
    AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        val exsistingBundle = Bundle().apply {
            putString(Constants.source_Screen_Name, "collection screen")
        }
        // Navigation starts before the dismiss, with null as the second argument and the source
        // bundle as the third.
        Navigator.startOtpWithRequestCode(
            activity,
            null, exsistingBundle
        )
        AlertDialogFragment.dismiss()
    }
}
