/*
 * Sends the out-of-stock removal request only when oos is non-null, observing the reply with a
 * RemoveOosObserver that carries the products list for the fragment to clear afterward.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveOosHttpHandler(private val oos: RemoveOOS?, private val cartFragment: CartFragment, private val products: ArrayList<Product>?) : SugarHttpHandler() {
    override fun execute() {
            oos?.let { cartFragment.cartViewModel().removeOosProduct(it)?.observe(cartFragment, RemoveOosObserver(this, cartFragment, products, cartFragment.activity)) }
    }
}
