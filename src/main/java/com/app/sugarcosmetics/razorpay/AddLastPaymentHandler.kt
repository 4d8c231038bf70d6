package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddLastPaymentHandler(
    private val razorPayActivity: RazorPayActivityNew,
    private val lastPaymentDetails: LastPaymentDetails
) : SugarHttpHandler() {

    /**
     * Each call starts a new addLastPayment request and attaches a fresh observer tied to the
     * activity's lifecycle.
     */
    override fun execute() {
        val viewModel = razorPayActivity.paymentViewModel
        val data=viewModel.fetchLastPaymentDetails(lastPaymentDetails)
        data.observe(razorPayActivity, LastPaymentObserver(razorPayActivity, this))
    }
}
