/*
 * Starts the OTP flow from the home screen when the dialog is clicked, then closes the dialog.
 */
package com.app.sugarcosmetics.homescreen.view

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.login2.Navigator

class HomeScreenPageClickListener(private val activity: HomeScreenActivity) : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name,"home screen")
        // The home view pager's current page index is used as the request code, so the result can
        // be matched to the page that was showing, and the bundle names the source screen.
        Navigator.startOtpWithRequestCode(activity, activity.findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem,bundle)
        // The dialog is dismissed only after navigation has been started.
        AlertDialogFragment.dismiss()
    }
}
