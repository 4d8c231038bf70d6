/*
 * Sends an UpdateReviewRequest through updateCustRating with the inherited headers and enqueues
 * it, so the method returns at once with an empty SugarNetworkLiveData.
 * CustomerOrderRatingCallback fills that object later, and the reply is typed as
 * CustomerOrderRatingResponse.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CustomerOrderRatingUpdate : TypedRequest<UpdateReviewRequest, CustomerOrderRatingResponse>() {
    override fun request(request: UpdateReviewRequest): SugarNetworkLiveData<CustomerOrderRatingResponse> {
        val data: SugarNetworkLiveData<CustomerOrderRatingResponse> = SugarNetworkLiveData<CustomerOrderRatingResponse>()
        NetworkClient
            .createLenientService(this, SugarApi::class.java)
            .updateCustRating(headers, request)
            .enqueue(CustomerOrderRatingCallback(data, CustomerOrderRatingResponse::class.java))
        // Each call creates its own live data, so two updates never share results.
        return data
    }

    override fun resourcePath(): String {
        return "reviews"
    }
}
