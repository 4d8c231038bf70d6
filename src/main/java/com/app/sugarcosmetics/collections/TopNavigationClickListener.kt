/*
 * A dialog button handler that starts the OTP flow through Navigator, using the collection
 * activity's request code and a bundle naming the source "top naviagtion". It then dismisses the
 * AlertDialogFragment.
 */
package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class TopNavigationClickListener(private val activity: CollectionActivityV2) :
    AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "top naviagtion")
        Navigator.startOtpWithRequestCode(
            activity,
            Constants.RequestCode.collectionActivity,
            bundle
        )
        AlertDialogFragment.dismiss()
    }
}
