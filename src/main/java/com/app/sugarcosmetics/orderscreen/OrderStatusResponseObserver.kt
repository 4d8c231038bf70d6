/*
 * Receives an order status reply and logs a cancel-tapped analytics event with the status,
 * shipping status, payment mode and gift card. It then hands the reply and the order body back to
 * the activity for display.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class OrderStatusResponseObserver(
    private val activity: OrderDetailActivity,
    handler: OrderStatusHttpHandler,
    private val resbody: Resbody?
) : SugarBlockingUiNetworkObserver<OrderStatusResponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: OrderStatusResponse?) {
        // The base class handles the response first, before analytics and display run.
        super.responseIsOkWithSuccessFromSugarServer(response)
        val orderStatus = response?.resbody?.orderStatus
        val shippingPackagesStatus = response?.resbody?.shippingPackagesStatus
        val cod = response?.resbody?.cod
        // Same mapping as the cancel handler: true is "cod", false is "prepaid", and a missing
        // flag is null.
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
        val giftCard = response?.resbody?.giftCard
        AnalyticsEvents.trackCancelOrderTapped(
            appCompatActivity,
            orderStatus,
            shippingPackagesStatus,
            paymentMode,
            giftCard
        )
        resbody?.name
        resbody?.gateway
        // The activity receives both the fresh response and the body it was requested with.
        activity.showOrderStatusFromCallback(response, resbody)
    }
}
