/*
 * Login prompt action for the top navigation: on click it puts "top navigation" as the source
 * screen name into a Bundle, starts the OTP flow through Navigator, and then dismisses the dialog.
 */
package com.app.sugarcosmetics.searchscreen

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class TopNavigationClickListener(private val activity: UpdateSearchScreenActivity) :
    AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {

        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name,
            "top navigation")
        Navigator.startOtpWithRequestCode(activity, null, bundle)
        AlertDialogFragment.dismiss()
    }
}
