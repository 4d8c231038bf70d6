/*
 * Handles the cart-quantity reply on the search screen by passing the returned cart count,
 * converted to Double, to SearchScreenActivity.showQuantity.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CartQuantityObserver(val activity: SearchScreenActivity,
                           handler: CartQuantityHandler
) : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(activity, handler) {


    override fun loadingBeforeResponse() {
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
        SearchScreenActivity.showQuantity(activity, response?.cart_count?.toDouble())

    }

    /**
     * A server-side failure is handled the same way as success, so the count is still shown. A
     * null response or a null count passes null.
     */
    override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
        SearchScreenActivity.showQuantity(activity, response?.cart_count?.toDouble())
    }

    override fun responseIsNull() {
    }

    override fun responseIsFailForToken() {
    }


}
