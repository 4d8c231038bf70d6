/*
 * Fetches the guest user's details with no input, by sending an empty SugarRequest through the
 * lenient API service, and hands back live data that GuestDetailsFetchCallback fills in later.
 */
package com.app.sugarcosmetics.guest_checkout.requests

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * network request for guest Details
 * This request is used to call guest Rest API
 */
class GuestDetailsFetchRequest : TypedRequest<SugarRequest, GuestDetailsResponse>() {
    override fun request(): LiveData<GuestDetailsResponse> {
        val liveData = SugarNetworkLiveData<GuestDetailsResponse>()
        // The call is queued to run asynchronously, so the live data returned below has no value
        // yet and gets one only when the callback runs.
        NetworkClient.createLenientService(this, SugarApi::class.java).getGuestUserDetails(SugarRequest())
                .enqueue(GuestDetailsFetchCallback(liveData, GuestDetailsResponse::class.java))
        return liveData
    }

    /**
     * This path is passed to the service factory through this.
     */
    override fun resourcePath(): String {
        return "users"
    }
}
