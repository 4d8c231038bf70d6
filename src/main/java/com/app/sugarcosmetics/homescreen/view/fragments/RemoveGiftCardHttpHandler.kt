/*
 * Asks the cart view model to remove the gift card and observes the result, owned by the fragment,
 * with a RemoveGiftCardObserver; a null result means nothing is observed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveGiftCardHttpHandler(private val cartFragment: CartFragment, private val card: ProductWithGiftCard, private val product: Product) : SugarHttpHandler() {
    override fun execute() {
        cartFragment.cartViewModel().removeGiftCard(card)?.observe(cartFragment, RemoveGiftCardObserver(this, cartFragment, product, cartFragment.activity))
    }
}
