/*
 * Sends a delivery-check request asynchronously and returns a fresh LiveData that
 * DeliveryCheckCallback fills when the call finishes. Nothing is cached between calls, so each
 * call makes its own network request. Observers see no value until the callback fires.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeliveryCheckLoader: TypedRequest<DeliveryCheckRequest, DeliveryCheckResponse>() {
    override fun request(request: DeliveryCheckRequest): LiveData<DeliveryCheckResponse> {
        val sugarNetworkLiveData = SugarNetworkLiveData<DeliveryCheckResponse>()
        val sugarApi = NetworkClient
                .createLenientService(this, SugarApi::class.java)
        // The inherited headers and the caller's request object are sent unchanged, and the result
        // is routed to this call's own LiveData.
        sugarApi.getDeliveryCheck(headers,request).enqueue(DeliveryCheckCallback(sugarNetworkLiveData,DeliveryCheckResponse::class.java))
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "reviews"
    }
}
