/*
 * Razorpay payment-methods callback for a null card response; it holds no response and ends both
 * outcomes with the observer's responseIsNull_V1. A received result is built into the activity's
 * payment methods before that call, and an error message is toasted after it.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.razorpay.PaymentMethodsCallback

class PaymentMethodsNullCallback(
    private val activity: RazorPayActivityNew,
    private val observer: SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>
) : PaymentMethodsCallback {

    override fun onError(error: String) {
        observer.responseIsNull_V1()
        CustomToast(activity).showMessage(error)
    }

    override fun onPaymentMethodsReceived(result: String) {
        activity.buildPaymentMethods(result)
        observer.responseIsNull_V1()
    }
}
