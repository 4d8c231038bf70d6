/*
 * Does what RewardRequest does, calling the same getLoyaltyDetails endpoint with a session-filled
 * SugarRequest. The only difference is that the result goes through RewardCallbackV2 into the
 * returned live data, which starts empty and is set when the call completes.
 */
package com.app.sugarcosmetics.loyalty

import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class RewardRequestV2 : TypedRequest<SugarRequest, RewardResponseBody>() {

    override fun request(): SugarNetworkLiveData<RewardResponseBody> {
        val liveData = SugarNetworkLiveData<RewardResponseBody>()
        val lenientService: SugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        val call = lenientService.getLoyaltyDetails(SugarRequest())
        call.enqueue(RewardCallbackV2(liveData, RewardResponseBody::class.java))
        return liveData
    }

    override fun resourcePath(): String {
        return "loyalty"
    }

}
