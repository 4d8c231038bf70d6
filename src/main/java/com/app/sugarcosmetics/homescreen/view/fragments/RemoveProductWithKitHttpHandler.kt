/*
 * Asks the cart view model to remove a product bundled with a kit and observes the result, owned
 * by the fragment, with a RemoveProductWithKitObserver; a null result means no observation.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveProductWithKitHttpHandler(private val cartFragment: CartFragment, private val kit: ProductWithKit, private val product: Product) : SugarHttpHandler() {
    override fun execute() {
        cartFragment.cartViewModel().removeProductWithKit(kit)?.observe(cartFragment, RemoveProductWithKitObserver(this, cartFragment, product, cartFragment.activity))
    }
}
