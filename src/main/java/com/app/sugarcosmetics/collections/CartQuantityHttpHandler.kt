/*
 * Runs the cart quantity update for the collection screen: execute asks the activity's product
 * view model to update the given CartQuantity and, when LiveData comes back, observes it with a
 * CartQuantityObserver bound to this handler and the activity's lifecycle.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHttpHandler(
    private val activity: CollectionActivityV2,
    private val quantity: CartQuantity
) : SugarHttpHandler(
    activity
) {
    override fun onPreExecute() {

    }

    override fun execute() {
        activity.productScreenViewModel.updateCartQuantity(quantity)?.observe(
            activity,
            CartQuantityObserver(activity, this)
        )
    }
}
