/*
 * Publishes the result of a cart-quantity network call into the LiveData that CartQuantityLoader
 * created for that request.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartQuantityCallback(
        private val sugarNetworkLiveData: SugarNetworkLiveData<CartQuantityResponse>,
        clazz: Class<CartQuantityResponse>
) : SugarCallback<CartQuantityResponse>(clazz){
    /**
     * Failure and success publish the same response type, so observers must inspect the response
     * to tell them apart; a null is published as is.
     */
    override fun fail(response: CartQuantityResponse?) {
        sugarNetworkLiveData.value = response
    }

    override fun response(response: CartQuantityResponse?) {
        sugarNetworkLiveData.value = response
    }

}
