/*
 * Starts a gift-card cart update through the fragment's updateProductsObserver and watches the
 * result with a GiftCardUpdateObserver tied to the fragment's lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GiftCardUpdateHandler(
    private val fragment: CartFragment,
    private val card: ProductWithGiftCard
): SugarHttpHandler() {

    override fun execute() {
        // If updateGiftCard returns null, the safe call skips observing and no observer is
        // created.
        fragment.updateProductsObserver.updateGiftCard(card)?.
        observe(fragment, GiftCardUpdateObserver(this, fragment, fragment.activity))
    }
}
