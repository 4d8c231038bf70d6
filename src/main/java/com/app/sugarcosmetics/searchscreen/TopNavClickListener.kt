/*
 * Dialog click handler that records "top navigation" as the source screen, launches
 * Navigator.startOtpWithRequestCode from the search activity with that bundle, then dismisses the
 * dialog.
 */
package com.app.sugarcosmetics.searchscreen

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.login2.Navigator

class TopNavClickListener(private val activity: SearchScreenActivity) : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "top navigation")
        Navigator.startOtpWithRequestCode(activity, null, bundle)
        AlertDialogFragment.dismiss()

    }
}
