/*
 * Cancels an order by reading the order id, status, payment type and price from the status
 * response and logging the cancellation to both analytics trackers. It then sends a cancel request
 * through the activity's view model. A CancelOrderResponseObserver observes the returned LiveData
 * and is given this handler, the original order body and the same extracted values.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CancelOrderHttpHandler(
    private val response: OrderStatusResponse?,
    private val reason: Reason?,
    private val activity: OrderDetailActivity,
    private val resbody: Resbody?
) : SugarHttpHandler() {
    override fun execute() {
        val orderId = response?.resbody?.orderId
        val cancellationReason = reason?.cancellationReason
        val cod = response?.resbody?.cod
        val orderStatus = response?.resbody?.orderStatus
        val shippingPackagesStatus = response?.resbody?.shippingPackagesStatus
        val orderTotalPrice = response?.resbody?.orderTotalPrice
        // Maps the nullable cod flag to the tracked payment mode: true gives "cod", false gives
        // "prepaid", and a missing flag or response gives null.
        val paymentMode = when {
            cod == true -> {
                "cod"
            }
            cod == false -> {
                "prepaid"
            }
            else -> {
                null
            }
        }
        response?.resbody?.giftCard
        AnalyticsEvents.trackReturnRequest(
            activity,
            orderId,
            orderStatus,
            shippingPackagesStatus,
            cancellationReason,
            paymentMode
        )
        WebEngageTracker.trackCancelSuccess(
            activity,
            orderId,
            orderStatus,
            shippingPackagesStatus,
            cancellationReason,
            paymentMode
        )
        // Any of these values may be null, and a missing response still builds a request, with a
        // null id and reason.
        val orderCancelRequest = OrderCancelRequest(orderId, cancellationReason)
        // If the view model returns null, no observer is attached and nothing further happens on
        // screen.
        activity.getOrderCancelViewModel().cancelOrder(orderCancelRequest)?.observe(
            activity, CancelOrderResponseObserver(
                activity,
                this@CancelOrderHttpHandler,
                resbody,
                orderStatus,
                shippingPackagesStatus,
                cancellationReason,
                orderTotalPrice,
                cod
            )
        )
    }
}
