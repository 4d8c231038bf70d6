/*
 * Checks a pincode before payment. With a non-null id, it fetches the pincode details and observes
 * them with PincodeVerificationObserver, carrying the address and the optional cart along.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeVerificationHandler(
    val fragment: CartFragment, private val pincodeId: Long?, private val address: Address,
    private val cart: Cart?,
) : SugarHttpHandler() {

    override fun execute() {
        // A null pincodeId, or a null LiveData, skips the request, so no observer is attached.
        pincodeId?.let { fragment.pincodeViewModel().getPincode(it) }?.let {
            it.observe(
                fragment, PincodeVerificationObserver(
                    this, address, cart, fragment.activity
                )
            )
        }
    }
}
