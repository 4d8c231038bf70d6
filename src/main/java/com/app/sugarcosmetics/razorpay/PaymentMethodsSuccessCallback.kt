/*
 * Razorpay payment-methods callback for a successful card fetch: a received result is built into
 * the activity's payment methods, then the response goes to the observer's
 * responseIsOkWithSuccessFromSugarServer_V1. An error makes the same observer call before showing
 * a toast.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.razorpay.PaymentMethodsCallback

class PaymentMethodsSuccessCallback(
    private val activity: RazorPayActivityNew,
    private val observer: SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>,
    private val response: FetchCardMainResponse?
) : PaymentMethodsCallback {

    override fun onError(error: String) {
        observer.responseIsOkWithSuccessFromSugarServer_V1(response)
        // An empty error string falls back to the generic something-went-wrong resource text, so
        // an empty message is not toasted.
        if (error.isNotEmpty())
            CustomToast(activity).showMessage(error)
        else
            CustomToast(activity).showMessage(activity.resources.getString(R.string.title_something_went_wrong))
    }

    override fun onPaymentMethodsReceived(result: String) {
        activity.buildPaymentMethods(result)
        observer.responseIsOkWithSuccessFromSugarServer_V1(response)
    }
}
