/*
 * Click listener that opens the single-button dialog on the order detail activity each time its
 * view is clicked.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.SingleButtonDialogFragment

class DialogLaunchClickListener(private val activity: OrderDetailActivity) :
    SingleButtonDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        SingleButtonDialogFragment.showDialog(activity)
    }
}
