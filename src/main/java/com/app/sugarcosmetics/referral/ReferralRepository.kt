/*
 * Sends a referral request through requestReferralCode on the SugarApi service. It returns a
 * SugarNetworkLiveData that ReferralRepositoryCallback fills with a ReferralCodeResponse. Unlike
 * the fetch and code repositories here, it extends BaseRequest instead of TypedRequest.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReferralRepository : BaseRequest<ReferralRequest, ReferralCodeResponse>() {
    public override fun request(
        request: ReferralRequest
    ): SugarNetworkLiveData<ReferralCodeResponse> {
        val liveData: SugarNetworkLiveData<ReferralCodeResponse> =
            SugarNetworkLiveData<ReferralCodeResponse>()
        val service = NetworkClient.createLenientService(this, SugarApi::class.java)
        System.out.println("Req : $request")
        // headers comes from BaseRequest. The call is enqueued, so request returns at once with
        // the LiveData still empty.
        val call = service.requestReferralCode(headers, request)
        call.enqueue(
            ReferralRepositoryCallback(
                liveData,
                ReferralCodeResponse::class.java
            )
        )
        return liveData
    }

    override fun resourcePath(): String {
        return "referrals"
    }
}
