/*
 * Starts the banner loyalty-details call and hands back live data that is filled later. request()
 * builds a lenient SugarApi service through NetworkClient, sends a fresh SugarRequest, enqueues
 * the call with a BannerDetailCallback bound to the same live data, and returns that live data at
 * once, before any reply arrives.
 */
package com.app.sugarcosmetics.loyalty

import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class BannerDetailRequest : TypedRequest<SugarRequest, BannerDetailResponseBody>() {

    override fun request(): SugarNetworkLiveData<BannerDetailResponseBody> {
        val liveData = SugarNetworkLiveData<BannerDetailResponseBody>()
        val lenientService: SugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        // No IDs are passed here because SugarRequest's init fills customer and device IDs from
        // the session.
        val call = lenientService.getLoyaltyDetailsForBanner(SugarRequest())
        call.enqueue(BannerDetailCallback(liveData, BannerDetailResponseBody::class.java))
        return liveData
    }

    override fun resourcePath(): String {
        return "loyalty"
    }

}
