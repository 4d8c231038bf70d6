/*
 * Fetches customer-care data through the fragment's help view model and observes the result, tied
 * to the fragment's lifecycle, with a HelpResponseObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class HelpHttpHandler(private val fragment: MyAccountFragment) : SugarHttpHandler() {
    override fun execute() {
        fragment.helpViewModel.loadCustomerCare()?.observe(
            fragment,
            HelpResponseObserver(
                this,
                fragment,
                fragment.activity
            )
        )
    }
}
