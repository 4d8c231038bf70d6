/*
 * Loads ratings asynchronously by passing the optional query map to getRatings and enqueuing
 * RatingCallback. The declared return type is plain LiveData, so callers cannot set the value of
 * the SugarNetworkLiveData that the callback later fills.
 */
package com.app.sugarcosmetics.review

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RatingRequest : BaseRequest<Map<String, String>?, RatingResponse>() {
    override fun request(map: Map<String, String>?): LiveData<RatingResponse> {
        val data: SugarNetworkLiveData<RatingResponse> = SugarNetworkLiveData()
        NetworkClient
            .createLenientService(this, SugarApi::class.java)
            .getRatings(map)
            .enqueue(RatingCallback(data, RatingResponse::class.java))
        return data
    }

    override fun resourcePath(): String {
        return "reviews"
    }
}
