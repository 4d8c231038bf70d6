/*
 * Turns a cart-quantity response into the toolbar badge on new_offers: the success and
 * server-failure callbacks both pass cart_count to showCartCount as a Double. The null,
 * token-failure and loading callbacks leave the badge untouched.
 */
package com.app.sugarcosmetics.new_offers

import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

internal class CartQuantityObserver(
    private val new_offers: new_offers,
    cartQuantityHttpHandler: CartQuantityHttpHandler
) : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(
    new_offers,
    cartQuantityHttpHandler
) {

    override fun responseIsNull() {

    }

    override fun responseIsFailForToken() {

    }

    override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
        // A missing response or cart_count gives null, which showCartCount treats as hide the
        // badge; a count of 3 becomes 3.0 and is shown as "3".
        val count =
            if (response != null && response.cart_count != null) response.cart_count!!.toDouble() else null
        new_offers.showCartCount(count)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
        val count =
            if (response != null && response.cart_count != null) response.cart_count!!.toDouble() else null
        new_offers.showCartCount(count)
    }

    override fun loadingBeforeResponse() {

    }
}
