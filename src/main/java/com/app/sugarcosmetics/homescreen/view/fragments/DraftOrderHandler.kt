/*
 * Requests a Razorpay draft order and routes the reply to DraftOrderObserver. The cart, note and
 * address pass through unchanged, so checkout can open with them once the server answers.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DraftOrderHandler(
    val fragment: CartFragment,
    private val order: DraftOrder,
    private val cart: Cart,
    val note: String,
    private val address: Address,
) : SugarHttpHandler() {
    override fun execute() {
        CartFragment.orderViewModel(fragment).createRazorpayDraftOrder(order)
            ?.let { it.observe(fragment, DraftOrderObserver(this, fragment, cart, note, address,fragment.activity)) }
    }
}
