/*
 * Dismisses the shared alert dialog on a click, whatever view was clicked.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View

import com.app.sugarcosmetics.customview.AlertDialogFragment

class CloseSheetClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
