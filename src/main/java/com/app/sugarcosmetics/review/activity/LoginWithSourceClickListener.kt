/*
 * Starts OTP login from AllReviewActivity with its request code, passing the screen it came from,
 * then closes the dialog.
 */
package com.app.sugarcosmetics.review.activity

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class LoginWithSourceClickListener(val activity: AllReviewActivity) : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        val bundle = Bundle()
        // The source label is fixed to "product screen" whichever button triggered this.
        bundle.putString(Constants.source_Screen_Name,"product screen")
        Navigator.startOtpWithRequestCode(activity, Constants.RequestCode.allReviewActivity, bundle)
        AlertDialogFragment.dismiss()
    }
}
