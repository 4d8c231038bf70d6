/*
 * On click, calls Navigator.startOtpWithRequestCode with the held fragment's activity and the
 * loyalty request code, then dismisses AlertDialogFragment; a detached fragment's null activity
 * fails the cast.
 */
package com.app.sugarcosmetics.loyalty.view

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class RewardsFragmentListener(private val fragment: LoyaltyRewardsFragment) : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {

        Navigator.startOtpWithRequestCode(fragment.activity as AppCompatActivity, Constants.RequestCode.loyalty, null)
        AlertDialogFragment.dismiss()
    }
}
