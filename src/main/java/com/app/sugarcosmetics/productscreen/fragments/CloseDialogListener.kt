package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

/**
 * Ignores the clicked view and closes the dialog through AlertDialogFragment.dismiss.
 */
class CloseDialogListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
