/*
 * Sends a request to remove one product from the cart through the fragment's
 * removeProductObserver. It passes the full Product along to the RemoveSingleProductObserver so
 * the reply handler can use its details after the removal succeeds.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveSingleProductHandler (
    private val fragment: CartFragment,
    private val cartProduct: SingleProduct,
    private val product: Product
): SugarHttpHandler() {
    override fun execute() {
        fragment.removeProductObserver.removeSingleProduct(cartProduct)?.
        observe(fragment, RemoveSingleProductObserver(this@RemoveSingleProductHandler,
            fragment, product, fragment.activity))

    }
}
