/*
 * Sends a SugarResponse into a SugarNetworkLiveData, whether the call succeeded or failed.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class SugarLiveDataCallback(private val liveData: SugarNetworkLiveData<SugarResponse>, responseClass: Class<SugarResponse>): SugarCallback<SugarResponse>(responseClass) {
    /**
     * Observers tell success and failure apart only by the contents of the response.
     */
    override fun response(response: SugarResponse?) {
        liveData.setValue(response)
    }

    /**
     * A failure also sets the value, possibly null, so observers are notified in either case.
     */
    override fun fail(response: SugarResponse?) {
        liveData.setValue(response)
    }
}
