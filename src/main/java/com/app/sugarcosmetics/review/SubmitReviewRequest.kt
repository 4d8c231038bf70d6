/*
 * Posts a new review with postRating, sending the inherited headers and the ReviewRequest body,
 * and returns live data that ReviewCallback fills when the reply arrives. Unlike the other
 * requests here, it builds its service with createService rather than createLenientService.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SubmitReviewRequest : TypedRequest<ReviewRequest, ReviewResponse>() {
    override fun request(request: ReviewRequest): SugarNetworkLiveData<ReviewResponse> {
        val data: SugarNetworkLiveData<ReviewResponse> = SugarNetworkLiveData<ReviewResponse>()
        NetworkClient
            .createService<SugarApi>(this, SugarApi::class.java)
            .postRating(this.headers, request)
            .enqueue(ReviewCallback(data, ReviewResponse::class.java))
        return data
    }

    override fun resourcePath(): String {
        return "reviews"
    }
}
