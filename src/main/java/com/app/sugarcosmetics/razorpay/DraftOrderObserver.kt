/*
 * Handles the reply to Razorpay draft order creation. An out-of-range cart quantity opens the
 * activity's error dialog, a server failure shows the message as a toast, and success hands the
 * response body to the activity's handlePaymentType.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class DraftOrderObserver(
    private val razorPayActivity: RazorPayActivityNew,
    httpHandler: DraftOrderHandler
) : SugarBlockingUiNetworkObserver<RazorpayDraftOrderResponse, RefreshTokenMainRespone>(
    razorPayActivity,
    httpHandler
) {
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        razorPayActivity.showErrorDialog(response?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(razorPayActivity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // A null response skips the payment step; a non-null one passes resbody even when it is
        // null.
        response?.let {
            println("Resbody : ${it.resbody}")
            razorPayActivity.handlePaymentType(it.resbody)
        }
    }
}
