/*
 * Fetches one order by id through the API service and returns a LiveData that the enqueued
 * OrderDetailCallback fills once the call finishes. request() only forwards to fetchOrderDetail,
 * so the BaseRequest entry point and the view model take the same path.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OrderDetailRepository : BaseRequest<Long, OrderDetailResponse>() {
    override fun resourcePath(): String {
        return "orders"
    }

    fun fetchOrderDetail(orderId: Long): LiveData<OrderDetailResponse> {
        // Created first so it can be returned at once; it stays empty until the callback sets a
        // value.
        val result = SugarNetworkLiveData<OrderDetailResponse>()
        val retrofit = NetworkClient.createLenientService(this, SugarApi::class.java)
        try {
            val call = retrofit.getOrdersById(orderId)
            call.enqueue(OrderDetailCallback(result, OrderDetailResponse::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun request(request: Long): LiveData<OrderDetailResponse> {
        return fetchOrderDetail(request)
    }
}
