/*
 * Publishes the reply of a guest order completion into the repository's LiveData; a null success
 * body throws on !!, while a failure value is set as is.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PaymentPlacedOrderCallback(
    private val liveData: SugarNetworkLiveData<PlacedOrderDetailsResponse>,
    clazz: Class<PlacedOrderDetailsResponse>
) : SugarCallback<PlacedOrderDetailsResponse>(clazz){
    override fun response(response: PlacedOrderDetailsResponse?) {
        liveData.value = response!!
    }

    override fun fail(response: PlacedOrderDetailsResponse?) {
        liveData.value = response
    }
}
