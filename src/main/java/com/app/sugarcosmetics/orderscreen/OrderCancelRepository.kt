/*
 * Sends an order cancellation through the SugarApi service and exposes the outcome as LiveData.
 * The caller observes the returned LiveData, which is filled in later by SugarLiveDataCallback.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class OrderCancelRepository: TypedRequest<OrderCancelRequest, SugarResponse>() {

    /**
     * Returns "orders" as the resource path for this request.
     */
    override fun resourcePath(): String = "orders"

    override fun request(request: OrderCancelRequest): LiveData<SugarResponse> {
        val liveData = SugarNetworkLiveData<SugarResponse>()
        val service = NetworkClient.createLenientService(this, SugarApi::class.java)
        // The call is enqueued, so the LiveData is returned empty; the callback sets it later on
        // both success and failure.
        service.cancelOrder(headers, request)
            .enqueue(SugarLiveDataCallback(liveData, SugarResponse::class.java))
        return liveData
    }
}
