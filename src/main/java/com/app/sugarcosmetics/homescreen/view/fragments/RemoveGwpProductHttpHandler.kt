/*
 * Removes a gift-with-purchase product through the fragment's gwpViewModel and observes the
 * outcome, owned by the fragment, with a RemoveGwpProductObserver; a null result from the view
 * model leaves nothing observed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveGwpProductHttpHandler(
        private val cartFragment: CartFragment,
        private val product: RemoveGWPProduct) : SugarHttpHandler() {

    override fun execute() {
        cartFragment.gwpViewModel.removeGWPProduct(product)?.observe(
                cartFragment,
                RemoveGwpProductObserver(
                        this,
                        cartFragment,
                        cartFragment.activity))
    }
}
