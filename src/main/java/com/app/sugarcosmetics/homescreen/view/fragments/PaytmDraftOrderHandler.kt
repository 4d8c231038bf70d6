/*
 * Asks the order view model for a Paytm checksum for the draft order. It passes the reply, with
 * the chosen address, to PaytmDraftOrderObserver on the fragment's lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PaytmDraftOrderHandler(val fragment: CartFragment,private val order: DraftOrder,private val address: Address):SugarHttpHandler() {
    override fun execute() {
        CartFragment.orderViewModel(fragment).fetchChecksum(order)?.let {
            it.observe(fragment
            ,PaytmDraftOrderObserver(this,fragment,address,fragment.activity))
        }
    }

}
