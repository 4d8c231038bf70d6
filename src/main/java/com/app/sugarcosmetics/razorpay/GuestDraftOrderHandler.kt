/*
 * Requests a guest Razorpay draft order from the activity's payment view model and observes the
 * result with a GuestDraftOrderObserver, passing this handler along; a null LiveData means nothing
 * is observed.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GuestDraftOrderHandler(private val activity: RazorPayActivityNew, private val order: GuestDraftOrder) : SugarHttpHandler() {

    override fun execute() {
        val data = activity.paymentViewModel.createGuestRazorpayDraftOrder(order)
        data?.observe(activity, GuestDraftOrderObserver(activity,this))
    }
}
