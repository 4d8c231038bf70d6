/*
 * Observes a last-payment reply for an AddLastPaymentHandler; after the base success handling it
 * only prints the response body, and does nothing more on a null response.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class LastPaymentObserver(razorpayActivity: RazorPayActivityNew, httpHandler: AddLastPaymentHandler) :
    SugarBlockingUiNetworkObserver<LastPaymentModel, RefreshTokenMainRespone>(
        razorpayActivity,
        httpHandler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response:LastPaymentModel?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        response?.let {
            System.out.print(it.resbody)
        }
    }



}
