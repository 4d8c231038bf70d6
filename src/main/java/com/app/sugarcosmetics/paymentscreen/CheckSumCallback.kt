/*
 * Routes every outcome of the checksum draft-order call into one SugarNetworkLiveData. Success,
 * failure and out-of-range responses all set the same value, so an observer receives the body,
 * possibly null, whichever way the call ended.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CheckSumCallback(
    private val liveData: SugarNetworkLiveData<CheckSumResponse>,
    clazz: Class<CheckSumResponse>
) : SugarCallback<CheckSumResponse>(clazz) {
    override fun response(response: CheckSumResponse?) {
        liveData.value = response
    }

    override fun fail(response: CheckSumResponse?) {
        liveData.value = response
    }

    override fun outOfRange(response: CheckSumResponse?) {
        liveData.value = response
    }
}
