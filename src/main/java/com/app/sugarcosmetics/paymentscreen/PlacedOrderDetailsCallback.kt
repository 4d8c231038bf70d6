/*
 * Delivers the result of a payment signature check into the LiveData returned by
 * RazorpayVerifyRepository; a null success body throws on !!, while a failure value is set as is.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PlacedOrderDetailsCallback(
    private val liveData: SugarNetworkLiveData<PlacedOrderDetailsResponse>,
    clazz: Class<PlacedOrderDetailsResponse>
) : SugarCallback<PlacedOrderDetailsResponse>(clazz) {
    override fun response(response: PlacedOrderDetailsResponse?) {
        liveData.value = response!!
    }

    override fun fail(response: PlacedOrderDetailsResponse?) {
        liveData.value = response
    }
}
