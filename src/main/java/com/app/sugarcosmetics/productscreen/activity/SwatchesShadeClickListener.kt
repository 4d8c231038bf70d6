/*
 * Dialog button handler that opens the OTP flow from a SwatchesShadeActivity, marks the source
 * screen, then closes the dialog.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class SwatchesShadeClickListener(private val activity: SwatchesShadeActivity) :
    AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "product screen")
        Navigator.startOtpWithRequestCode(activity, Constants.RequestCode.productScreenActivity, bundle)
        // The dialog is closed through a static call after navigation starts.
        AlertDialogFragment.dismiss()
    }
}
