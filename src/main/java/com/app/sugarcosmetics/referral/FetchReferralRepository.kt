/*
 * Starts an asynchronous referral fetch and returns a SugarNetworkLiveData that
 * FetchReferralCallback fills later. Callers observe the returned object instead of waiting for a
 * result.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class FetchReferralRepository : TypedRequest<FetchReferralRequest, FetchReferralResponse>() {
    override fun resourcePath(): String {
        return "referrals"
    }

    public override fun request(
        request: FetchReferralRequest
    ): SugarNetworkLiveData<FetchReferralResponse> {
        val liveData: SugarNetworkLiveData<FetchReferralResponse> =
            SugarNetworkLiveData<FetchReferralResponse>()
        // headers comes from the TypedRequest base. Passing this gives NetworkClient this
        // repository object when it builds the SugarApi service.
        val call =
            NetworkClient.createLenientService(this, SugarApi::class.java).fetchReferrals(headers, request)
        call.enqueue(
            FetchReferralCallback(
                liveData,
                FetchReferralResponse::class.java
            )
        )
        // The LiveData is returned empty, and its value arrives only when the enqueued call
        // completes. Each call to request creates a separate LiveData.
        return liveData
    }
}
