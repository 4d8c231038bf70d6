/*
 * Any button click routed here from OutOfStockRemoveDialog dismisses that dialog and ignores the
 * clicked view.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View

import com.app.sugarcosmetics.mycartscreen.OutOfStockRemoveDialog

class MyCartClickAction : OutOfStockRemoveDialog.ButtonClickListener {
    override fun onClick(view: View) {
        OutOfStockRemoveDialog.dismissDialog()
    }
}
