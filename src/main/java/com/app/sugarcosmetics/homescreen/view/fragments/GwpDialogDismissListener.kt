/*
 * Closes the shared delete-items dialog when its button is clicked and does nothing else.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.DeleteItemsDialog

class GwpDialogDismissListener : DeleteItemsDialog.ClickCallback {

    override fun onClick(view: View?) {
        DeleteItemsDialog.dismissDialog()
    }
}
