/*
 * Places a cash-on-delivery order: execute asks the activity's payment view model to place the
 * draft order and observes the returned data with a CodDraftOrderObserver.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CodDraftOrderHandler(
    private val razorPayActivity: RazorPayActivityNew,
    private val draftOrder: DraftOrder
) : SugarHttpHandler() {

    override fun execute() {
        val viewModelFactory = razorPayActivity.paymentViewModel
        val data=viewModelFactory.placeOrder(draftOrder)
        // A null result means nothing is observed, so no reply handling follows.
        data?.observe(razorPayActivity, CodDraftOrderObserver(razorPayActivity, this))
    }
}
