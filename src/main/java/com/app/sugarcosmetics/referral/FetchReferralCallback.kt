/*
 * Forwards the referral fetch call's result into a SugarNetworkLiveData. Success and failure both
 * arrive as the same value type.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class FetchReferralCallback(
    private val liveData: SugarNetworkLiveData<FetchReferralResponse>,
    responseClass: Class<FetchReferralResponse>
) : SugarCallback<FetchReferralResponse>(responseClass) {
    override fun response(response: FetchReferralResponse?) {
        liveData.value = response
    }

    /**
     * A failure body replaces any earlier value just as a success would, so observers can tell
     * them apart only by content.
     */
    override fun fail(failure: FetchReferralResponse?) {
        liveData.value = failure
    }
}
