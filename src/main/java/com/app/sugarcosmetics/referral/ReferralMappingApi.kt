/*
 * Sends a referral-mapping request through a lenient service built by NetworkClient. It returns
 * LiveData that a ReferralMappingCallback fills once the call completes.
 */
package com.app.sugarcosmetics.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest

class ReferralMappingApi : TypedRequest<ReferralMappingRequest, ReferralMappingResponse>() {
    /**
     * Same resource path as UpdateUpiApi, so both calls go through a service created for
     * "referrals".
     */
    override fun resourcePath(): String = "referrals"
    override fun request(request: ReferralMappingRequest): LiveData<ReferralMappingResponse> {
        // The LiveData is handed back empty. Because the call is enqueued asynchronously,
        // observers see a value only after the callback sets it.
        val data = MutableLiveData<ReferralMappingResponse>()
        NetworkClient
            .createLenientService(this, SugarApi::class.java)
            .referralMapping(request)
            .enqueue(
                ReferralMappingCallback(
                    data,
                    ReferralMappingResponse::class.java
                )
            )
        return data
    }
}
