/*
 * Writes the placed-order response into its LiveData for success, failure and out-of-range alike.
 * Each path asserts the body with !!, so a null body in any of them throws NullPointerException
 * instead of posting null.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PlacedOrderCallback(
    private val liveData: SugarNetworkLiveData<PlacedOrderDetailsResponse>,
    clazz: Class<PlacedOrderDetailsResponse>
) : SugarCallback<PlacedOrderDetailsResponse>(clazz) {
    override fun response(response: PlacedOrderDetailsResponse?) {
        liveData.value = response!!
    }

    override fun fail(response: PlacedOrderDetailsResponse?) {
        liveData.value = response!!
    }

    override fun outOfRange(response: PlacedOrderDetailsResponse?) {
        liveData.value = response!!
    }
}
