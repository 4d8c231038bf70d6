/*
 * Click handler that only dismisses the shown alert dialog and ignores the clicked view.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class DismissDialogListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
