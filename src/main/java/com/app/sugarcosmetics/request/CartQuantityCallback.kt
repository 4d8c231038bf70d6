/*
 * Publishes the cart detail from a quantity change into the given live data. Success and failure
 * both overwrite the value, including with null.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartQuantityCallback internal constructor(
    private val liveData: SugarNetworkLiveData<CartDetailResponse>,
    clazz: Class<CartDetailResponse>
) : SugarCallback<CartDetailResponse>(clazz) {

    override fun response(response: CartDetailResponse?) {
        liveData.value = response
    }

    override fun fail(response: CartDetailResponse?) {
        liveData.value = response
    }

}
