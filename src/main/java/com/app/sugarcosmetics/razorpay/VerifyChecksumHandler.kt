/*
 * Sends the Paytm payment response to the payment view model for verification and observes the
 * result with a VerifyChecksumObserver, passing along the possibly null user.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class VerifyChecksumHandler(private val activity: RazorPayActivityNew, private val response: PaytmResponse,private val user: UserObject?) : SugarHttpHandler() {
    override fun execute() {
        val data = activity.paymentViewModel.verifyPaytmPayment(response)
        data?.observe(activity, VerifyChecksumObserver(activity, this,user))
    }
}
