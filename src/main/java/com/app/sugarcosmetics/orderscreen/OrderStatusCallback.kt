/*
 * Network callback that writes the order-status result into the given live data. Failure writes to
 * the same live data as success, so observers must judge the outcome from the response itself,
 * which may be null.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OrderStatusCallback(
    private val data: SugarNetworkLiveData<OrderStatusResponse>,
    clazz: Class<OrderStatusResponse>
) :
    SugarCallback<OrderStatusResponse>(clazz) {
    override fun response(response: OrderStatusResponse?) {
        data.value = response
    }

    override fun fail(response: OrderStatusResponse?) {
        data.value = response
    }
}
