/*
 * Behaves like RewardCallback: on failure and on success alike it stores the received body, which
 * may be null, as the value of the live data it was given.
 */
package com.app.sugarcosmetics.loyalty

import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

internal class RewardCallbackV2(private val liveData: SugarNetworkLiveData<RewardResponseBody>,
                                clazz: Class<RewardResponseBody>) :
        SugarCallback<RewardResponseBody>(clazz) {

    override fun fail(body: RewardResponseBody?) {
        liveData.value = body
    }

    override fun response(body: RewardResponseBody?) {
        liveData.value = body
    }

}
