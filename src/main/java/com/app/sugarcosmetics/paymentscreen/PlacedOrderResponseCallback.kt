/*
 * Feeds a placed-order response into its LiveData on success or failure. outOfRange is not
 * overridden, so that case falls to SugarCallback's own handling, and this class does not set its
 * LiveData there.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PlacedOrderResponseCallback(
    private val liveData:
    SugarNetworkLiveData<PlacedOrderDetailsResponse>,
    clazz: Class<PlacedOrderDetailsResponse>
) : SugarCallback<PlacedOrderDetailsResponse>(clazz) {
    override fun response(response: PlacedOrderDetailsResponse?) {
        // Both overrides post the body as is, null included.
        liveData.value = response
    }

    override fun fail(response: PlacedOrderDetailsResponse?) {
        liveData.value = response
    }
}
