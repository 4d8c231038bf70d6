/*
 * Starts a single-product cart update through the fragment's updateProductsObserver and watches
 * the result with a SingleProductUpdateObserver tied to the fragment's lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SingleProductUpdateHandler(
    private val fragment: CartFragment,
    private val singleProduct: SingleProduct
): SugarHttpHandler() {

    override fun execute() {
        fragment.updateProductsObserver.updateSingleProduct(singleProduct)?.
        observe(fragment, SingleProductUpdateObserver(this, fragment, fragment.activity))
    }
}
