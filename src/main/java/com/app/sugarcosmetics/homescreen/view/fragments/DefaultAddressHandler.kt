/*
 * Starts the address fetch with the given token and sends the reply to a DefaultAddressObserver
 * bound to the fragment's lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DefaultAddressHandler(val fragment: CartFragment, val token: String) :
    SugarHttpHandler() {
    override fun execute() {
        // A null LiveData from getAddresses means nothing is observed, so no callback runs.
        fragment.addressViewModel().getAddresses(token)?.let {
            it.observe(
                fragment, DefaultAddressObserver(this, fragment, fragment.activity)
            )
        }
    }
}
