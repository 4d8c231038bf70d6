/*
 * Carries the result of an order-detail network call into the LiveData that the repository handed
 * to observers.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OrderDetailCallback(
    private val liveData: SugarNetworkLiveData<OrderDetailResponse>,
    clazz: Class<OrderDetailResponse>
) : SugarCallback<OrderDetailResponse>(clazz) {
    override fun response(response: OrderDetailResponse?) {
        liveData.value = response
    }

    /**
     * Failure sets the same LiveData as success, so a single observer receives both outcomes, and
     * a null body is passed on as null.
     */
    override fun fail(response: OrderDetailResponse?) {
        liveData.value = response
    }
}
