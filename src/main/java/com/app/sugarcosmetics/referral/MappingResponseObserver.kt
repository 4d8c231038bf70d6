/*
 * Handles one referral-mapping response. On a success status with a non-null GUID, it saves that
 * GUID through SessionPrefs, passing the service as the first argument.
 */
package com.app.sugarcosmetics.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.session.SessionPrefs
import kotlin.jvm.internal.Ref

class MappingResponseObserver(
    private val service: SuagrReferralService,
    private val liveDataHolder: LiveData<ReferralMappingResponse>
) : Observer<ReferralMappingResponse> {
    override fun onChanged(response: ReferralMappingResponse) {
        if (response?.statusId == Constants.ResponseStatus.SUCCESS) {
            val resBody = response.resbody
            if (resBody?.GUID != null) {
                SessionPrefs.saveGuid(service, resBody.GUID)
            }
        }
        // The observer removes itself whatever the status, so only the first value emitted is
        // handled and later updates to the same LiveData are ignored.
        liveDataHolder.removeObserver(this)
    }
}
