/*
 * Fetches a page of customer orders synchronously through SugarApi, using a query map that holds
 * offset and limit. Success and error bodies both come back as an OrdersResponse. A thrown
 * exception gives null, and so does a response the handler does not pass on.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.network.util.BaseResponseHandler
import com.app.sugarcosmetics.network.util.handleResponse

class OrdersRequest:BaseRequest<Map<String, String>, OrdersResponse?>() {
    override fun resourcePath(): String {
       return "orders"
    }

    override fun requestWithOutReactive(request: Map<String, String>): OrdersResponse? {
        var ordersResponse: OrdersResponse? = null
        try {
            val service = NetworkClient.createLenientService(this, SugarApi::class.java)
            val response =
                service.getCustomerOrders(headers, request).execute()
            // Both handlers keep the parsed body, so a server-reported error still returns its
            // response with its status instead of null.
            response.handleResponse(object : BaseResponseHandler<OrdersResponse>(OrdersResponse::class.java) {
                override fun onError(response: OrdersResponse?) {
                    ordersResponse = response
                }

                override fun onSuccess(response: OrdersResponse) {
                    ordersResponse = response
                }
            })
        } catch (exception: Exception) {
            // The exception is only printed; ordersResponse stays null, and the caller treats that
            // as no data.
            exception.printStackTrace()
        }
        return ordersResponse
    }
}
