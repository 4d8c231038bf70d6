/*
 * Sends a gift-with-purchase request for the given products through the fragment's gwpViewModel
 * and observes the returned cart detail with ApplyForGwpObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ApplyForGwpHandler(private val fragment: CartFragment, private val products: GiftWithProducts) : SugarHttpHandler() {

    override fun execute() {
        val cartDetailResponseLiveData = fragment.gwpViewModel.applyForGwp(products)

        // Nothing is observed when applyForGwp returns null.
        cartDetailResponseLiveData?.observe(fragment, ApplyForGwpObserver(this, fragment, fragment.activity))
    }
}
