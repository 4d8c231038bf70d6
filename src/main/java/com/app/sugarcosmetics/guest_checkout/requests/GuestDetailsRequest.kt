/*
 * Creates a guest user from a GuestAddress and returns live data that GuestDetailsCallback sets
 * once the asynchronous response or failure comes in.
 */
package com.app.sugarcosmetics.guest_checkout.requests

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * network request for guest Details
 * This request is used to call guest Rest API
 */
class GuestDetailsRequest : BaseRequest<GuestAddress, GuestDetailsResponse>() {
    override fun request(request: GuestAddress): LiveData<GuestDetailsResponse> {
        val liveData = SugarNetworkLiveData<GuestDetailsResponse>()
        // The caller's GuestAddress is sent unchanged as the body of createGuestUser, and the call
        // is queued rather than run on this thread.
        NetworkClient.createLenientService(this, SugarApi::class.java).createGuestUser(request)
                .enqueue(GuestDetailsCallback(liveData, GuestDetailsResponse::class.java))
        // The live data is returned at once and is empty until the callback writes to it.
        return liveData
    }

    override fun resourcePath(): String {
        return "users"
    }
}
