/*
 * Calls AlertDialogFragment.dismiss() on any click, whatever view is passed, even null.
 */
package com.app.sugarcosmetics.loyalty.view

import android.view.View

import com.app.sugarcosmetics.customview.AlertDialogFragment

class CloseDialogListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
