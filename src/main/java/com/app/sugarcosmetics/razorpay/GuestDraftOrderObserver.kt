/*
 * Reacts to the guest draft-order response by its server outcome, each time after the base
 * observer's own handling. An out-of-range cart quantity shows the server message in an error
 * dialog, a failure shows it as a toast, and a success hands the response body to the activity's
 * handlePaymentType.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class GuestDraftOrderObserver(private val activity: RazorPayActivityNew, handler: GuestDraftOrderHandler)
    : SugarBlockingUiNetworkObserver<RazorpayDraftOrderResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun  responseIsOkWithCartQuantityIsOutOfRange(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        activity.showErrorDialog(response?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // If the response or its message is null, toString yields the text "null", and that is
        // what the toast shows.
        CustomToast(activity).showMessage(response?.message.toString())
    }


    override fun responseIsOkWithSuccessFromSugarServer(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // A null success response is ignored, so no payment type is handled.
        if (response != null) {
            val resBody = response.resbody
            println("Resbody : $resBody")
            activity.handlePaymentType(resBody)
        }
    }
}
