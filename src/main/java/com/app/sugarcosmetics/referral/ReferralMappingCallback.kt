/*
 * Posts the referral mapping call's result, success or failure alike, to a MutableLiveData.
 */
package com.app.sugarcosmetics.referral

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback

class ReferralMappingCallback(
    private val liveData: MutableLiveData<ReferralMappingResponse>,
    responseClass: Class<ReferralMappingResponse>
) : SugarCallback<ReferralMappingResponse>(responseClass) {
    override fun response(response: ReferralMappingResponse?) {
        // postValue can be called from any thread. The value reaches observers later on the main
        // thread, and several quick posts may collapse into the latest one.
        liveData.postValue(response)
    }

    override fun fail(failure: ReferralMappingResponse?) {
        liveData.postValue(failure)
    }
}
