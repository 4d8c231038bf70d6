/*
 * Requests a cart-quantity update from the product view model and, when LiveData comes back,
 * observes it with a CartQuantityObserver tied to the activity's lifecycle, whose callbacks pass
 * the returned count to the toolbar badge.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class CartQuantityHttpHandler(
    private val new_offers: new_offers,
    private val cartQuantity: CartQuantity
) : SugarHttpHandler(new_offers) {

    override fun execute() {
        // A null result means nothing is observed, and the badge keeps its current state.
        val responseObserverLiveData: LiveData<CartQuantityResponse>? =  new_offers.productViewModel.updateCartQuantity(cartQuantity)
        responseObserverLiveData?.observe(
            new_offers,
            CartQuantityObserver(new_offers, this)
        )
    }

    override fun onPreExecute() {
    }
}
