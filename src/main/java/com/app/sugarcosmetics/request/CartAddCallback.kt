/*
 * Passes the outcome of a cart call into the LiveData that the request handed in. Whichever of
 * fail or response SugarCallback calls, the received body, which may be null, becomes the
 * LiveData's value unchanged.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartAddCallback internal constructor(data: SugarNetworkLiveData<CartDetailResponse>, responseClass: Class<CartDetailResponse>) : SugarCallback<CartDetailResponse>(responseClass) {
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
