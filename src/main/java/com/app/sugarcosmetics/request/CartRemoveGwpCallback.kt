/*
 * Passes the cart result of a gift-product removal into the LiveData it holds. The fail and
 * response methods behave the same, assigning the received body, which may be null, as the value.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartRemoveGwpCallback internal constructor(data: SugarNetworkLiveData<CartDetailResponse>, responseClass: Class<CartDetailResponse>) : SugarCallback<CartDetailResponse>(responseClass) {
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
