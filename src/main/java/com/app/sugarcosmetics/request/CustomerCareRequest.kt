/*
 * Asynchronously loads customer-care details using headers only. It returns live data that
 * CustomerCareCallback sets once the call completes.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CustomerCareRequest : BaseRequest<Void, CustomerCare>() {
    /**
     * Returns immediately, and observers see nothing until the callback fires.
     */
    override fun request(): LiveData<CustomerCare> {
        return SugarNetworkLiveData<CustomerCare>().also {
            val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
            sugarApi.getCustomerCare(headers).enqueue(CustomerCareCallback(it, CustomerCare::class.java))
        }
    }

    override fun resourcePath(): String {
        return "appconfig"
    }
}
