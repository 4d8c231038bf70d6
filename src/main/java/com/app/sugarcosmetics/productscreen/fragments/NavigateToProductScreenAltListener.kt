/*
 * Handles an alert dialog button by starting the OTP screen from the product fragment's activity,
 * with the product screen named as the source, and then dismissing the dialog.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class NavigateToProductScreenAltListener(private val fragment: ProductFragment) : AlertDialogFragment.ClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "product screen")
        // The cast throws if the fragment has no activity, because null cannot be cast to
        // AppCompatActivity.
        Navigator.startOtpWithRequestCode(fragment.activity as AppCompatActivity, Constants.RequestCode.productScreenActivity, bundle)
        AlertDialogFragment.dismiss()
    }
}
