/*
 * Updates the search screen's cart count from a cart-quantity response using a blocking-UI
 * observer. Its token-failure, null-response and loading callbacks are left empty.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class UpdateSearchCartQuantityObserver(
    private val activity: UpdateSearchScreenActivity,
    handler: CartQuantityHttpHandler,
) :
    SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(
        activity, handler
    ) {

    override fun responseIsFailForToken() {}

    override fun loadingBeforeResponse() {

    }

    override fun responseIsNull() {}

    /**
     * cart_count is converted to Double, and a missing count or missing response is passed on as
     * null.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
        UpdateSearchScreenActivity.showQuantityFor(activity, response?.cart_count?.toDouble())
    }

    /**
     * Failure is handled exactly like success: whatever cart_count the response holds is shown.
     */
    override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
        UpdateSearchScreenActivity.showQuantityFor(activity, response?.cart_count?.toDouble())
    }
}
