/*
 * Sets a cart result on the LiveData supplied by the request. Both the fail and response methods
 * store the received CartDetailResponse as the value without change, including a null body.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartPlainCallback internal constructor(data: SugarNetworkLiveData<CartDetailResponse>, responseClass: Class<CartDetailResponse>) : SugarCallback<CartDetailResponse>(responseClass) {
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
