/*
 * Starts a cart-quantity update through the product screen view model, and a CartQuantityObserver
 * on the search activity observes the returned live data if there is any.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHandler(private val activity: SearchScreenActivity,
                          private val quantity: CartQuantity) : SugarHttpHandler(activity) {
    override fun onPreExecute() {
    }

    override fun execute() {
        activity.productScreenViewModel.updateCartQuantity(quantity)
            ?.observe(activity, CartQuantityObserver(activity,this))
    }
}
