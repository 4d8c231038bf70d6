/*
 * Bridges a SugarCallback to LiveData: fail and response both put the parsed SugarResponse,
 * possibly null, into the same SugarNetworkLiveData. Observers therefore tell outcomes apart by
 * the response content, not by which method ran.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class LiveDataCallback(
    private val liveData: SugarNetworkLiveData<SugarResponse>,
    cls: Class<SugarResponse>
) : SugarCallback<SugarResponse>(cls) {
    override fun fail(sugarRawResponse: SugarResponse?) {
        liveData.value = sugarRawResponse
    }

    override fun response(sugarRawResponse: SugarResponse?) {
        liveData.value = sugarRawResponse
    }
}
