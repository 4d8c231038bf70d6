/*
 * Delivers a cart result to the LiveData it was built with. The response method assigns the
 * received body, while fail ignores its argument and sets null, so null is the failure signal
 * observers see.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartNullFailCallback internal constructor(data: SugarNetworkLiveData<CartDetailResponse>, responseClass: Class<CartDetailResponse>) : SugarCallback<CartDetailResponse>(responseClass) {
    private val liveData: SugarNetworkLiveData<CartDetailResponse>

    init {
        this.liveData = data
    }

    public override fun fail(response: CartDetailResponse?) {
        liveData.value = null
    }

    override fun response(response: CartDetailResponse?) {
        liveData.value = response
    }
}
