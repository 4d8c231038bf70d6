/*
 * Puts the result of a guest-details network call into the live data it was given, so observers of
 * that live data get either the failure body or the success body.
 */
package com.app.sugarcosmetics.guest_checkout.requests

import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GuestDetailsCallback(private val liveData: SugarNetworkLiveData<GuestDetailsResponse>,
                           dataClass: Class<GuestDetailsResponse>) : SugarCallback<GuestDetailsResponse>(dataClass) {
    override fun fail(response: GuestDetailsResponse?) {
        // A failed call can pass a null body, so observers must accept a null value.
        liveData.value = response
    }

    override fun response(response: GuestDetailsResponse?) {
        // A null success body is not passed on: the !! throws a NullPointerException instead.
        liveData.value = response!!
    }

}
