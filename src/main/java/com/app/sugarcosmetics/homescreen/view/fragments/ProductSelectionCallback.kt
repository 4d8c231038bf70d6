/*
 * Applies a quantity picked in the cart quantity sheet to one product.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.product.Product

class ProductSelectionCallback(private val sheet: CartQuantityBottomSheet, private val fragment: CartFragment, private val product: Product) :
    CartQuantityBottomSheet.QuantityClickListener() {

    override fun onDone(quantity: String?) {
        // The sheet is dismissed first, even when no quantity was chosen; a null quantity skips
        // updateQuantity.
        sheet.dismiss()
        if (quantity != null) {
            fragment.updateQuantity(product, quantity)
        }
    }
}
