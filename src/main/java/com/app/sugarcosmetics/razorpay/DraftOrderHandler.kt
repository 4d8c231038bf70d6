/*
 * Creates a Razorpay draft order: execute sends the draft to the activity's payment view model and
 * observes the returned data with DraftOrderObserver; a null result observes nothing.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DraftOrderHandler(
    private val razorPayActivity: RazorPayActivityNew,
    private val draftOrder: DraftOrder
) : SugarHttpHandler() {

    override fun execute() {
        val viewModelFactory = razorPayActivity.paymentViewModel
        val data=viewModelFactory.createRazorpayDraftOrder(draftOrder)
        data?.observe(razorPayActivity, DraftOrderObserver(razorPayActivity, this))
    }
}
