/*
 * Receives the cart quantity response for the collection screen and refreshes the cart badge with
 * cart_count as a Double, on both server success and server failure. The loading, token-failure
 * and null-response callbacks do nothing here.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CartQuantityObserver(
    private val activity: CollectionActivityV2,
    resourcePath: CartQuantityHttpHandler
) : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(
    activity,
    resourcePath
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
        // A missing response or cart_count passes null to updateCartBadge.
        activity.updateCartBadge(response?.cart_count?.toDouble())
    }

    override fun loadingBeforeResponse() {

    }

    override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
        activity.updateCartBadge(response?.cart_count?.toDouble())
    }

    override fun responseIsFailForToken() {

    }

    override fun responseIsNull() {

    }
}
