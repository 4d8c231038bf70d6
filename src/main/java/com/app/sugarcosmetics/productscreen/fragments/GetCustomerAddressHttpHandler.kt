package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Handler for the customer address request.
 */
class GetCustomerAddressHttpHandler(
    private val fragment: ProductFragment,
    private val customerId: String,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {
    /**
     * The fragment owns this observation, so updates stop when the fragment is destroyed. A
     * null LiveData registers nothing.
     */
    override fun execute() {
        val data = fragment.addressViewModel.getCustomerAddress(customerId)
        if (data != null) {
            data.observe(
                fragment,
                GetCustomerAddressObserver(this, fragment, fragment.requireActivity())
            )
        }
    }
}
