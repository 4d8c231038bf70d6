/*
 * Completes a CustomerOrderRatingResponse call by writing either outcome, success or failure, into
 * the live data passed in by the request that enqueued it.
 */
package com.app.sugarcosmetics.review

import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CustomerOrderRatingCallback(
    private val liveData: SugarNetworkLiveData<CustomerOrderRatingResponse>,
    clazz: Class<CustomerOrderRatingResponse>
) : SugarCallback<CustomerOrderRatingResponse>(clazz) {
    override fun fail(response: CustomerOrderRatingResponse?) {
        liveData.setValue(response)
    }

    override fun response(response: CustomerOrderRatingResponse?) {
        liveData.setValue(response)
    }
}
