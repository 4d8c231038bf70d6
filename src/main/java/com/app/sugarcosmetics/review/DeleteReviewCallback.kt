/*
 * Delivers the outcome of a review deletion to its live data. The fail and response paths both
 * call setValue, so any error shows only in the response content.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteReviewCallback(
    private val liveData: SugarNetworkLiveData<DeleteReviewResponse>,
    clazz: Class<DeleteReviewResponse>
) : SugarCallback<DeleteReviewResponse>(clazz) {
    override fun fail(response: DeleteReviewResponse?) {
        liveData.setValue(response)
    }

    override fun response(response: DeleteReviewResponse?) {
        liveData.setValue(response)
    }
}
