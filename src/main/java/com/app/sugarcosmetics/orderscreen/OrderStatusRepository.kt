/*
 * Checks an order's status over the network and returns live data that OrderStatusCallback fills
 * once the call ends.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OrderStatusRepository : TypedRequest<OrderStatusRequest, OrderStatusResponse>() {
    override fun request(request: OrderStatusRequest): LiveData<OrderStatusResponse> {
        // A fresh live data and service are built on each call, so each call is a separate request
        // with its own observers.
        val data = SugarNetworkLiveData<OrderStatusResponse>()
        val apiService = NetworkClient.createLenientService(this, SugarApi::class.java)
        // The request body goes out together with the headers value in scope.
        apiService.checkOrderStatus(headers, request)
            .enqueue(OrderStatusCallback(data, OrderStatusResponse::class.java))
        // Returned before the call completes; the value arrives asynchronously.
        return data
    }

    override fun resourcePath(): String {
        return "orders"
    }
}
