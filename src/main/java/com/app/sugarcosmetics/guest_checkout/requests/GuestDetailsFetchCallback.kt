/*
 * Routes the guest-details fetch response into the SugarNetworkLiveData it wraps, so observers of
 * that live data see the failure body or the success body.
 */
package com.app.sugarcosmetics.guest_checkout.requests

import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GuestDetailsFetchCallback(private val liveData: SugarNetworkLiveData<GuestDetailsResponse>,
                                dataClass: Class<GuestDetailsResponse>) : SugarCallback<GuestDetailsResponse>(dataClass) {
    override fun fail(response: GuestDetailsResponse?) {
        // The failure body may be null, and it is stored as it is.
        liveData.value = response
    }

    override fun response(response: GuestDetailsResponse?) {
        // A null success body makes the !! throw instead of setting the value.
        liveData.value = response!!
    }

}
