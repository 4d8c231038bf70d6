/*
 * Writes the fetched saved-cards reply into the given live data on both success and failure.
 * Observers get either outcome, possibly null, and must check it themselves.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class FetchCardMainCallback(
    private val liveData:SugarNetworkLiveData<FetchCardMainResponse>,
    clazz: Class<FetchCardMainResponse>)
    : SugarCallback<FetchCardMainResponse>(clazz){
    override fun fail(response: FetchCardMainResponse?) {
        liveData.value = response
    }

    override fun response(response: FetchCardMainResponse?) {
        liveData.value = response
    }
}
