/*
 * Dismisses the given quantity bottom sheet when its close action fires.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

class DialogDismissCallback(private val sheet: CartQuantityBottomSheet) : CartQuantityBottomSheet.QuantityClickListener() {

    override fun onClose() {
        sheet.dismiss()
    }
}
