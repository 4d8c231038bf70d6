/*
 * Deletes a saved card: execute wraps the token in a FetchCardRequest, sends it through the
 * activity's saved-payment view model, and observes the reply with DeleteTokensObserver.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DeleteTokensHandler(
    private val razorPayActivity: RazorPayActivityNew,
    private val token:String?,
    private val cardPaymentAdapter: CardPaymentAdapter?
) : SugarHttpHandler() {

    override fun execute() {
        val viewModel = razorPayActivity.savePaymentViewModel
        val data=viewModel.deleteCard(FetchCardRequest(token))
        data?.observe(razorPayActivity, DeleteTokensObserver(razorPayActivity, this,cardPaymentAdapter))
    }
}
