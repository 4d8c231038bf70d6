/*
 * Places a draft order through the activity's payment view model and observes the returned
 * LiveData with a FreeDraftOrderObserver tied to the activity's lifecycle.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class FreeDraftOrderHandler(private val activity: RazorPayActivityNew, private val order: DraftOrder) : SugarHttpHandler() {

    override fun execute() {
        val data = activity.paymentViewModel.placeOrder(order)
        data?.observe(activity, FreeDraftOrderObserver(activity,this))
    }
}
