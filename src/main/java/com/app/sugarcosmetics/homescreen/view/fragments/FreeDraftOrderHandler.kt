/*
 * Sends the draft order to placeOrder and observes the reply with a FreeDraftOrderObserver bound
 * to the fragment's lifecycle. requireActivity throws if the fragment is detached.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class FreeDraftOrderHandler(
    val fragment: CartFragment,
    private val order: DraftOrder,
) : SugarHttpHandler() {
    override fun execute() {
        CartFragment.orderViewModel(fragment).placeOrder(order)
            ?.let { it.observe(fragment, FreeDraftOrderObserver(this, fragment,fragment.requireActivity())) }
    }
}
