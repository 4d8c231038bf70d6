package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Overrides only response and fail, so outOfRange keeps SugarCallback's behaviour.
 */
class PlacedOrderResponseCallback(
    private val liveData:
    SugarNetworkLiveData<PlacedOrderDetailsResponse>,
    t: Class<PlacedOrderDetailsResponse>
) : SugarCallback<PlacedOrderDetailsResponse>(t) {
    override fun response(response: PlacedOrderDetailsResponse?) {
        // Both overrides post the body as is, null included.
        liveData.value = response
    }

    override fun fail(t: PlacedOrderDetailsResponse?) {
        liveData.value = t
    }
}
