/*
 * On a dialog click, puts "search screen" under the source screen key, starts Navigator's
 * OTP-with-request-code flow from the search activity, and dismisses the dialog afterwards.
 */
package com.app.sugarcosmetics.searchscreen

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class SearchScreenClickListener2(private val activity: SearchScreenActivity) : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "search screen")
        Navigator.startOtpWithRequestCode(activity, null, bundle)
        AlertDialogFragment.dismiss()
    }
}
