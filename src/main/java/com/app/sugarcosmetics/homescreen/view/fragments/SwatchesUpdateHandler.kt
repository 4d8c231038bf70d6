/*
 * Starts a swatches cart update through the fragment's updateProductsObserver and watches the
 * result with a SwatchesUpdateObserver tied to the fragment's lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SwatchesUpdateHandler(
    private val fragment: CartFragment,
    private val swatches: ProductWithSwatches
): SugarHttpHandler() {

    override fun execute() {
        fragment.updateProductsObserver.updateSwatches(swatches)?.
        observe(fragment, SwatchesUpdateObserver(this, fragment, fragment.activity))
    }
}
