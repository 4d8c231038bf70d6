/*
 * Writes the outcome of a placed-order call into the SugarNetworkLiveData it holds, so observers
 * of that live data receive either the failure body or the success body.
 */
package com.app.sugarcosmetics.guest_checkout.requests

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PlacedOrderDetailsCallback(private val liveData: SugarNetworkLiveData<PlacedOrderDetailsResponse>,
                                 dataClass: Class<PlacedOrderDetailsResponse>) : SugarCallback<PlacedOrderDetailsResponse>(dataClass) {
    override fun fail(response: PlacedOrderDetailsResponse?) {
        // On failure the possibly null body is stored directly.
        liveData.value = response
    }

    override fun response(response: PlacedOrderDetailsResponse?) {
        // A null success body is not stored, because the !! throws first.
        liveData.value = response!!
    }

}
