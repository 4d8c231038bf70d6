/*
 * Cancel callback for the delete-review dialog; it only closes the dialog.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View

import com.app.sugarcosmetics.customview.DeleteDialog

class DismissDialogListener : DeleteDialog.ClickCallback {
    override fun onClick(view: View?) {
        DeleteDialog.dismissDialog()
    }
}
