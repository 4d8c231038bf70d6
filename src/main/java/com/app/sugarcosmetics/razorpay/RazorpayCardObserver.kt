/*
 * Turns the saved-card response into a Razorpay getPaymentMethods request and picks the callback
 * by outcome: failure, success or null response. Only the success path first passes the response
 * items to the activity. These overrides skip the base handling, and each callback ends with the
 * matching _V1 method on this observer. If activity.razorpay is null, no request is made and no
 * callback runs.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RazorpayCardObserver(private val activity: RazorPayActivityNew, handler: RazorpayCardHandler)
    : SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithFailFromSugarServer(response: FetchCardMainResponse?) {
        activity.razorpay?.getPaymentMethods(PaymentMethodsFailCallback(activity, this, response))
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: FetchCardMainResponse?) {
        val items = response?.resbody?.items
        activity.setItems(items)
        activity.razorpay?.getPaymentMethods(PaymentMethodsSuccessCallback(activity, this, response))
    }

    override fun responseIsNull() {
        activity.razorpay?.getPaymentMethods(PaymentMethodsNullCallback(activity, this))
    }
}
