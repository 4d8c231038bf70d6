/*
 * Asks the cart fragment's view model for the cart detail, passing a fresh CartQuantity, and
 * observes the returned LiveData with a CartDetailObserver that uses the fragment itself as
 * lifecycle owner.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartDetailHandler(private val fragment : CartFragment, context : FragmentActivity?) :
SugarHttpHandler(context,R.id.container) {

        override fun execute() {
            val returnDataFromApi =
                fragment.cartViewModel().getCartDetail(CartQuantity())
            // The safe call skips observing when getCartDetail returns null, so no observer is
            // registered and nothing reaches the fragment.
            returnDataFromApi?.observe(
                fragment,
                CartDetailObserver(
                    this,
                    fragment,
                    fragment.activity
                )
            );

        }
}
