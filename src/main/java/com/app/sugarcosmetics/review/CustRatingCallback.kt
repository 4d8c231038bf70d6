/*
 * Routes both outcomes of an asynchronous customer-rating call into one SugarNetworkLiveData.
 * Observers get failures and successes through the same stream and must tell them apart from the
 * response itself.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Callback that posts the [CustRatingResponse] to the live data
 */
class CustRatingCallback(
    private val liveData: SugarNetworkLiveData<CustRatingResponse>,
    clazz: Class<CustRatingResponse>
) : SugarCallback<CustRatingResponse>(clazz) {
    override fun fail(response: CustRatingResponse?) {
        // The failure response may be null, and observers then receive a null value.
        liveData.setValue(response)
    }

    override fun response(response: CustRatingResponse?) {
        liveData.setValue(response)
    }
}
