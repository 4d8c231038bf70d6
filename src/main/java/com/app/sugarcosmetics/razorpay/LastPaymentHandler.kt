/*
 * Fetches last payment details for the web-view payment screen. Both activity and details are
 * lateinit and must be set before execute runs, or it throws UninitializedPropertyAccessException.
 * execute gets the view model through getViewModelOf, calls fetchLastPaymentDetails and observes
 * the result with an inline observer that prints the response body on success.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity.Factory.getViewModelOf
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LastPaymentHandler : SugarHttpHandler() {
    lateinit var activity: RazorPayWebViewActivity
    lateinit var details: LastPaymentDetails
    override fun execute() {
        activity.getViewModelOf().fetchLastPaymentDetails(details).let { response ->
            with(activity) {
                // Inside with(activity), this is the activity acting as lifecycle owner, so the
                // handler must be named as this@LastPaymentHandler.
                response.observe(this, object : SugarBlockingUiNetworkObserver<LastPaymentModel, RefreshTokenMainRespone>(activity, this@LastPaymentHandler) {
                    override fun responseIsOkWithSuccessFromSugarServer(model: LastPaymentModel?) {
                        super.responseIsOkWithSuccessFromSugarServer(model)
                        model?.let {
                            print(it.resbody)
                        }
                    }
                })
            }
        }
    }
}
