/*
 * Starts the loyalty-details call and returns live data that its RewardCallback fills later.
 * request() creates a lenient SugarApi service through NetworkClient, enqueues the call and
 * returns the live data right away, so callers must observe it.
 */
package com.app.sugarcosmetics.loyalty

import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class RewardRequest : TypedRequest<SugarRequest, RewardResponseBody>() {

    override fun request(): SugarNetworkLiveData<RewardResponseBody> {
        val liveData = SugarNetworkLiveData<RewardResponseBody>()
        val lenientService: SugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        // The request body takes customer and device IDs from the session in SugarRequest's init.
        val call = lenientService.getLoyaltyDetails(SugarRequest())
        call.enqueue(RewardCallback(liveData, RewardResponseBody::class.java))
        return liveData
    }

    override fun resourcePath(): String {
        return "loyalty"
    }

}
