/*
 * Sends a cart quantity update through the fragment's productScreenViewModel and attaches a
 * CartQuantityObserver to the returned LiveData.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHttpHandler(
    private val fragment: ProductFragment,
    private val quantity: CartQuantity,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context) {
    override fun onPreExecute() {}

    override fun execute() {
        val data = fragment.productScreenViewModel.updateCartQuantity(quantity)
        if (data != null) {
            // Scoped to viewLifecycleOwner, so observation ends with the fragment's view, and
            // calling this before that view exists throws.
            data.observe(
                fragment.viewLifecycleOwner,
                CartQuantityObserver(this, fragment, fragment.activity)
            )
        }
    }
}
