/*
 * Puts the customer-care body into its live data on both success and failure, so a null value can
 * reach observers.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CustomerCareCallback internal constructor(
    private val liveData: SugarNetworkLiveData<CustomerCare>,
    clazz: Class<CustomerCare>
) : SugarCallback<CustomerCare>(clazz) {

    override fun response(response: CustomerCare?) {
        liveData.value = response
    }

    override fun fail(response: CustomerCare?) {
        liveData.value = response
    }

}
