/*
 * Sends a cart-quantity update through the product screen view model and passes the result to
 * UpdateSearchCartQuantityObserver, which refreshes the cart count shown on the search screen.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHttpHandler(
        private val activity: UpdateSearchScreenActivity,
        private val quantity: CartQuantity
) : SugarHttpHandler(activity) {

    override fun execute() {
        activity.productScreenViewModel.updateCartQuantity(quantity)?.observe(
                activity,
                UpdateSearchCartQuantityObserver(
                        activity,
                        this,
                        )
        )
    }

    /**
     * Overridden with an empty body, so the base class pre-execute step does not run for this
     * request.
     */
    override fun onPreExecute() {}
}
