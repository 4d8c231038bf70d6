/*
 * Requests an order's status by id through the activity's view model. The reply is observed by an
 * observer that also carries the order body this handler was built with, so the activity can use
 * both together.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OrderStatusHttpHandler(
    private val activity: OrderDetailActivity,
    private val orderId: String?,
    private val resbody: Resbody?
) : SugarHttpHandler() {
    override fun execute() {
        val orderStatusRequest = OrderStatusRequest(orderId)
        activity.getOrderCancelViewModel().getOrderStatus(orderStatusRequest)?.observe(
            activity,
            OrderStatusResponseObserver(activity, this, resbody)
        )
    }
}
