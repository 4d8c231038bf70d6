/*
 * Starts OTP login from AllReviewActivity with its request code and no extras, so the result
 * returns there, then closes the dialog.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class LoginClickListener(val activity: AllReviewActivity) : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        Navigator.startOtpWithRequestCode(activity, Constants.RequestCode.allReviewActivity,null)
        AlertDialogFragment.dismiss()
    }
}
