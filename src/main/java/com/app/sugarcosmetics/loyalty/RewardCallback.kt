/*
 * Delivers the loyalty-details result into the live data it was given: the failure hook and the
 * success hook both store the received body, which may be null, as its value.
 */
package com.app.sugarcosmetics.loyalty

import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

internal class RewardCallback(private val liveData: SugarNetworkLiveData<RewardResponseBody>,
                              clazz: Class<RewardResponseBody>) :
        SugarCallback<RewardResponseBody>(clazz) {

    override fun fail(body: RewardResponseBody?) {
        liveData.value = body
    }

    override fun response(body: RewardResponseBody?) {
        liveData.value = body
    }

}
