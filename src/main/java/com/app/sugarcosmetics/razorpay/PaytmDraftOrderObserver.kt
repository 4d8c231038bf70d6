/*
 * Handles the checksum response, each time after the base observer's own handling of that case. An
 * out-of-range cart quantity shows the message in an error dialog, a server failure shows it as a
 * toast, and a success starts the Paytm payment on the activity with the checksum response.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class PaytmDraftOrderObserver(private val activity: RazorPayActivityNew, handler: PaytmDraftOrderHandler)
    : SugarBlockingUiNetworkObserver<CheckSumResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun  responseIsOkWithCartQuantityIsOutOfRange(response: CheckSumResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        activity.showErrorDialog(response?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(response: CheckSumResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(activity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CheckSumResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // A null success response starts no payment.
        if (response != null) {
            activity.startPaytmPayment(response)
        }
    }
}
