/*
 * Fetches the list of order-cancellation reasons asynchronously and exposes the result as live
 * data, which CancelReasonsCallback fills once the call ends.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CancelReasonsRepository : BaseRequest<Void, CancelReasonsResponse>() {
    override fun request(): LiveData<CancelReasonsResponse> {
        // Each call creates a new live data and a new service, so repeated calls start separate
        // requests.
        val data = SugarNetworkLiveData<CancelReasonsResponse>()
        val apiService = NetworkClient.createLenientService(this, SugarApi::class.java)
        apiService.getOrderCancelReasons()
            .enqueue(CancelReasonsCallback(data, CancelReasonsResponse::class.java))
        // Returned before the call completes; observers receive the value later.
        return data
    }

    override fun resourcePath(): String {
        return "orders"
    }
}
