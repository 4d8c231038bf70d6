/*
 * Fetches approved reviews synchronously through getApprovedRating, passing the optional query map
 * unchanged, and blocks the calling thread until the HTTP call returns. Any exception is turned
 * into a response flagged Constants.Status.FAILED instead of propagating.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest

class ApprovedReviewRequest : BaseRequest<Map<String, String>?, ApprovedReviewResponse>() {
    override fun requestWithOutReactive(map: Map<String, String>?): ApprovedReviewResponse? {
        var responses: ApprovedReviewResponse? = null
        try {
            responses = NetworkClient
                .createLenientService(this, SugarApi::class.java)
                .getApprovedRating(map)
                .execute()
                .body() as ApprovedReviewResponse?
        } catch (e: Exception) {
            e.printStackTrace()
            responses = ApprovedReviewResponse(statusForUI = Constants.Status.FAILED)
        }
        return responses
    }

    override fun resourcePath(): String {
        return "reviews"
    }
}
