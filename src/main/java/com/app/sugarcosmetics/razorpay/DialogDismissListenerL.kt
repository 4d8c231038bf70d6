package com.app.sugarcosmetics.razorpay

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

/**
 * Any click closes the dialog through the static AlertDialogFragment.dismiss.
 */
class DialogDismissListenerL : AlertDialogFragment.ClickListener {
    override fun onClick(v: View?) {
        AlertDialogFragment.dismiss()
    }
}
