/*
 * Dialog click listener whose click closes the AlertDialogFragment dialog via its static
 * dismiss().
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class DismissClickListener2 : AlertDialogFragment.ClickListener {
    override fun onClick(v: View?) {
        AlertDialogFragment.dismiss()
    }
}
