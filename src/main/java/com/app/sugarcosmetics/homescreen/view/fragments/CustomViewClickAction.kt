/*
 * Any click reported to this DeleteItemsDialog callback dismisses the dialog and ignores the view.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View

import com.app.sugarcosmetics.customview.DeleteItemsDialog

class CustomViewClickAction : DeleteItemsDialog.ClickCallback {
    override fun onClick(view: View?) {
        DeleteItemsDialog.dismissDialog()
    }
}
