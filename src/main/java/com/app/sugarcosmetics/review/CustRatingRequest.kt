/*
 * Starts an asynchronous getCustRating call with the inherited headers and the given order-rating
 * body, and returns a new SugarNetworkLiveData at once. The enqueued CustRatingCallback later sets
 * that same instance, so callers observe the returned object.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Request for the customer's rating of an order
 */
class CustRatingRequest : TypedRequest<CustomerOrderRatingRequest, CustRatingResponse>() {
    override fun request(request: CustomerOrderRatingRequest): SugarNetworkLiveData<CustRatingResponse> {
        val data: SugarNetworkLiveData<CustRatingResponse> = SugarNetworkLiveData<CustRatingResponse>()
        NetworkClient
            .createLenientService(this, SugarApi::class.java)
            .getCustRating(headers, request)
            .enqueue(CustRatingCallback(data, CustRatingResponse::class.java))
        // Returned before the call completes; its value stays unset until the callback runs.
        return data
    }

    override fun resourcePath(): String {
        return "reviews"
    }
}
