/*
 * Loads the cart screen's data by requesting the cart detail from the fragment's view model with a
 * fresh CartQuantity. The returned LiveData is observed by a CartFragmentExecuteObserver, which
 * drives the fragment's progress bar.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartFragmentExecuteHandler(private val fragment : CartFragment, activity : FragmentActivity?) : SugarHttpHandler(activity
    , R.id.container) {


    override fun execute() {
        val liveData = fragment.cartViewModel().getCartDetail(CartQuantity())
        if (liveData != null) {
            // Observing with viewLifecycleOwner removes the observer when the fragment's view is
            // destroyed, and requireView means execute must run while that view exists.
            liveData.observe(fragment.viewLifecycleOwner, CartFragmentExecuteObserver(
                fragment, fragment.requireView().findViewById(
                    R.id.progressBar),fragment.activity,this));
        }
    }

}
