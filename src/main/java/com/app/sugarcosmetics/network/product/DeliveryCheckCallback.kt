/*
 * Publishes a delivery-check result, whether it failed or succeeded, into the LiveData that
 * DeliveryCheckLoader returned to its caller.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeliveryCheckCallback(
        private val sugarNetworkLiveData: SugarNetworkLiveData<DeliveryCheckResponse>,
        clazz: Class<DeliveryCheckResponse>
) : SugarCallback<DeliveryCheckResponse>(clazz){
    /**
     * Assigning value goes through LiveData.setValue, which must be called on the main thread, so
     * this hook must run there.
     */
    override fun fail(response: DeliveryCheckResponse?) {
        sugarNetworkLiveData.value = response
    }

    override fun response(response: DeliveryCheckResponse?) {
        sugarNetworkLiveData.value = response
    }

}
