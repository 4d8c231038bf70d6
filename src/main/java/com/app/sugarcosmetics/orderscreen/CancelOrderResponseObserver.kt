/*
 * Handles a successful cancel-order response by logging refund analytics with the order total,
 * reason and gateway, then informing the user. It then marks the order as cancelled on screen by
 * setting its status text and hiding the track and cancel buttons.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SingleButtonDialogFragment
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CancelOrderResponseObserver(
    private val activity: OrderDetailActivity,
    handler: CancelOrderHttpHandler,
    private val resbody: Resbody?,
    private val orderStatus: String?,
    private val shippingPackagesStatus: String?,
    private val cancellationReason: String?,
    private val orderTotalPrice: Double?,
    private val cod: Boolean?
) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        resbody?.name
        val gateway = resbody?.gateway
        WebEngageTracker.trackPaymentFailure(
            appCompatActivity,
            orderTotalPrice,
            cancellationReason,
            gateway
        )
        AnalyticsEvents.trackRefundRequest(
            appCompatActivity,
            orderTotalPrice,
            cancellationReason,
            gateway
        )
        // Cash-on-delivery orders get the base class's toast variant. Any other value, including
        // null, calls the base handler without a response and shows the server message in a
        // one-button dialog instead.
        if (cod == true) {
            super.responseIsOkWithSuccessFromSugarServerWithToastMessage(response)
        } else {
            super.responseIsOkWithSuccessFromSugarServer()
            // A null message becomes the text "null" because toString is called on the nullable
            // value.
            SingleButtonDialogFragment.addDialog(activity, (response?.message).toString())
            SingleButtonDialogFragment.showWithButton(
                DialogLaunchClickListener(activity),
                "Ok"
            )
        }
        // These views are changed directly, so the screen shows the cancellation without reloading
        // the order.
        activity.findViewById<TextView>(R.id.textview_order_status).text = "Cancelled"
        activity.findViewById<Button>(R.id.textview_track_order).visibility =
            View.GONE
        activity.findViewById<Button>(R.id.textview_cancel_order).visibility =
            View.GONE
    }
}
