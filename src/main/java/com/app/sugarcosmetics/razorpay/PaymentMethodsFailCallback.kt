/*
 * Razorpay payment-methods callback for the failed card fetch, and both outcomes pass the original
 * response to the observer's responseIsOkWithFailFromSugarServer_V1. An error shows its text as a
 * toast after that call, while a received result is first built into the activity's payment
 * methods.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.razorpay.PaymentMethodsCallback

class PaymentMethodsFailCallback(
    private val activity: RazorPayActivityNew,
    private val observer: SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>,
    private val response: FetchCardMainResponse?
) : PaymentMethodsCallback {

    override fun onError(error: String) {
        observer.responseIsOkWithFailFromSugarServer_V1(response)
        CustomToast(activity).showMessage(error)
    }

    override fun onPaymentMethodsReceived(result: String) {
        activity.buildPaymentMethods(result)
        observer.responseIsOkWithFailFromSugarServer_V1(response)
    }
}
