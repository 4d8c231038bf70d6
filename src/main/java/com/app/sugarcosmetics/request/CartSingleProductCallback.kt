/*
 * Stores the cart result of a single-product call in the LiveData handed over at construction.
 * Both outcomes assign the received body unchanged, so observers judge success from the response's
 * content.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartSingleProductCallback internal constructor(data: SugarNetworkLiveData<CartDetailResponse>, responseClass: Class<CartDetailResponse>) : SugarCallback<CartDetailResponse>(responseClass) {
    private val liveData: SugarNetworkLiveData<CartDetailResponse>

    init {
        this.liveData = data
    }

    public override fun fail(response: CartDetailResponse?) {
        liveData.value = response
    }

    override fun response(response: CartDetailResponse?) {
        liveData.value = response
    }
}
