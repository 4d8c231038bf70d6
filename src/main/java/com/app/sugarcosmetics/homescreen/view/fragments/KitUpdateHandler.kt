/*
 * Starts a kit cart update through the fragment's updateProductsObserver and watches the result
 * with a KitUpdateObserver tied to the fragment's lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class KitUpdateHandler(
    private val fragment: CartFragment,
    private val kit: ProductWithKit
): SugarHttpHandler() {

    override fun execute() {
        fragment.updateProductsObserver.updateKit(kit)?.
        observe(fragment, KitUpdateObserver(this, fragment, fragment.activity))
    }
}
