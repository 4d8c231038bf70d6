/*
 * Delivers a wishlist result into the LiveData given by the request. Both fail and response assign
 * the received SugarResponse, which may be null, as the value. Observers therefore check the
 * response's contents rather than rely on which path ran.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class WishlistCallback internal constructor(data: SugarNetworkLiveData<SugarResponse>, responseClass: Class<SugarResponse>) : SugarCallback<SugarResponse>(responseClass) {
    private val liveData: SugarNetworkLiveData<SugarResponse>

    init {
        this.liveData = data
    }

    public override fun fail(response: SugarResponse?) {
        liveData.value = response
    }

    override fun response(response: SugarResponse?) {
        liveData.value = response
    }
}
