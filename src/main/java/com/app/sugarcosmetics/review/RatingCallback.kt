/*
 * Writes rating results into live data through the value property, Kotlin's property form of
 * setValue. It behaves the same as the sibling callbacks that call setValue directly.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RatingCallback(
    private val liveData: SugarNetworkLiveData<RatingResponse>,
    clazz: Class<RatingResponse>
) : SugarCallback<RatingResponse>(clazz) {
    override fun fail(response: RatingResponse?) {
        liveData.value = response
    }

    override fun response(response: RatingResponse?) {
        liveData.value = response
    }
}
