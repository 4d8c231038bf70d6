/*
 * Requests a Paytm checksum for the draft order from the activity's payment view model and
 * observes the result with a PaytmDraftOrderObserver bound to the activity.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PaytmDraftOrderHandler(private val activity: RazorPayActivityNew, private val order: DraftOrder) : SugarHttpHandler() {

    override fun execute() {
        val data = activity.paymentViewModel.fetchChecksum(order)
        data?.observe(activity, PaytmDraftOrderObserver(activity, this))
    }
}
