/*
 * On click, calls Navigator.startOtpWithRequestCode with the held LoyaltyRewardsActivity, the
 * loyalty request code and null, then dismisses AlertDialogFragment; the clicked view is ignored.
 */
package com.app.sugarcosmetics.loyalty.view

import android.view.View

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class RewardsActivityListener(private val activity: LoyaltyRewardsActivity) : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {

        Navigator.startOtpWithRequestCode(activity, Constants.RequestCode.loyalty, null)

        AlertDialogFragment.dismiss()


    }
}
