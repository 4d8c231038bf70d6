/*
 * Fetches saved card details with a default-constructed FetchCardRequest through the activity's
 * savePaymentViewModel and observes them with a RazorpayCardObserver.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RazorpayCardHandler(private val activity: RazorPayActivityNew) : SugarHttpHandler() {

    override fun execute() {
        val data = activity.savePaymentViewModel.fetchCardDetails(FetchCardRequest())
        data?.observe(activity, RazorpayCardObserver(activity, this))
    }
}
