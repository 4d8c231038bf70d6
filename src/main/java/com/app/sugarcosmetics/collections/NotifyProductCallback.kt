/*
 * Bridges a SugarCallback to LiveData for notify-me calls: fail and response both put the parsed
 * NotifyProductResponse, possibly null, into the same SugarNetworkLiveData, so observers judge the
 * outcome from the response itself.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class NotifyProductCallback(
    private val liveData: SugarNetworkLiveData<NotifyProductResponse>,
    cls: Class<NotifyProductResponse>
) : SugarCallback<NotifyProductResponse>(cls) {
    override fun fail(sugarRawResponse: NotifyProductResponse?) {
        liveData.value = sugarRawResponse
    }

    override fun response(sugarRawResponse: NotifyProductResponse?) {
        liveData.value = sugarRawResponse
    }
}
