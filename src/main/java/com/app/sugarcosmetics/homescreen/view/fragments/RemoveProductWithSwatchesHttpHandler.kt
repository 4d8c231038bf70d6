/*
 * Asks the cart view model to remove a product with swatches and observes the result, owned by the
 * fragment, through a RemoveProductWithSwatchesObserver; if the view model returns null, nothing
 * is observed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveProductWithSwatchesHttpHandler(private val cartFragment: CartFragment, private val swatches: ProductWithSwatches, private val product: Product) : SugarHttpHandler() {
    override fun execute() {
        cartFragment.cartViewModel().removeProductWithSwatches(swatches)?.observe(cartFragment, RemoveProductWithSwatchesObserver(this, cartFragment, product, cartFragment.activity))
    }
}
