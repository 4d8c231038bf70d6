/*
 * Receives the reply to a submitted review and stores it in the live data given at construction.
 * Failure and success use the same call, so observers see a single stream.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReviewCallback(
    private val liveData: SugarNetworkLiveData<ReviewResponse>,
    clazz: Class<ReviewResponse>
) : SugarCallback<ReviewResponse>(clazz) {
    override fun fail(response: ReviewResponse?) {
        liveData.setValue(response)
    }

    override fun response(response: ReviewResponse?) {
        liveData.setValue(response)
    }
}
