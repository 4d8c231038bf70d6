/*
 * Requests a referral code asynchronously through getReferralCode on the SugarApi service. It
 * returns a SugarNetworkLiveData that ReferralCodeCallback fills once the call completes, and
 * resourcePath reports "referrals".
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReferralCodeRepository : TypedRequest<ReferralCodeRequest, ReferralCodeResponse>() {
    public override fun request(
        request: ReferralCodeRequest
    ): SugarNetworkLiveData<ReferralCodeResponse> {
        val liveData: SugarNetworkLiveData<ReferralCodeResponse> =
            SugarNetworkLiveData<ReferralCodeResponse>()
        val service = NetworkClient.createLenientService(this, SugarApi::class.java)
        // Writes the request's string form to standard output on every call, before the call is
        // made.
        System.out.println("Req : $request")
        val call = service.getReferralCode(headers, request)
        call.enqueue(
            ReferralCodeCallback(
                liveData,
                ReferralCodeResponse::class.java
            )
        )
        // Returned before the call finishes, so observers see a value only after the callback sets
        // it.
        return liveData
    }

    override fun resourcePath(): String {
        return "referrals"
    }
}
