/*
 * Copies the referral request's result into the SugarNetworkLiveData returned by
 * ReferralRepository, for success and failure alike.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReferralRepositoryCallback(
    private val liveData: SugarNetworkLiveData<ReferralCodeResponse>,
    responseClass: Class<ReferralCodeResponse>
) : SugarCallback<ReferralCodeResponse>(responseClass) {
    override fun response(response: ReferralCodeResponse?) {
        liveData.value = response
    }

    /**
     * The failure body is typed as a ReferralCodeResponse too, so observers tell it apart only by
     * its content.
     */
    override fun fail(failure: ReferralCodeResponse?) {
        liveData.value = failure
    }
}
