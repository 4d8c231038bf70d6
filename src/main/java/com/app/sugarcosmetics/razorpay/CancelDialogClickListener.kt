/*
 * Click listener that closes the alert dialog through AlertDialogFragment's static dismiss call,
 * whatever view was tapped.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class CancelDialogClickListener : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }


}
