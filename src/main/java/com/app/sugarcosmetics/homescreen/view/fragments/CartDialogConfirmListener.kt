/*
 * Closes the shared out-of-stock removal dialog when its button is clicked and does nothing else.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.mycartscreen.OutOfStockRemoveDialog

class CartDialogConfirmListener : OutOfStockRemoveDialog.ButtonClickListener {
    override fun onClick(view: View) {
        OutOfStockRemoveDialog.dismissDialog();
    }
}
