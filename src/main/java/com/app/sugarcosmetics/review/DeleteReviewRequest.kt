/*
 * Asks the server to delete a customer's review by enqueuing deleteReviewByCustomer, with the
 * inherited headers and a body of the same CustomerOrderRatingRequest type used to fetch a rating.
 * The returned live data is empty until DeleteReviewCallback sets the response, which may be null
 * on failure.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteReviewRequest : TypedRequest<CustomerOrderRatingRequest, DeleteReviewResponse>() {
    override fun request(request: CustomerOrderRatingRequest): SugarNetworkLiveData<DeleteReviewResponse> {
        val data: SugarNetworkLiveData<DeleteReviewResponse> = SugarNetworkLiveData<DeleteReviewResponse>()
        NetworkClient
            .createLenientService(this, SugarApi::class.java)
            .deleteReviewByCustomer(headers, request)
            .enqueue(DeleteReviewCallback(data, DeleteReviewResponse::class.java))
        return data
    }

    override fun resourcePath(): String {
        return "reviews"
    }

}
