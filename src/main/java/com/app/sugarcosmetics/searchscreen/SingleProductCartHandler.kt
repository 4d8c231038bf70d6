/*
 * Adds a single product to the cart through the product screen view model, and a
 * SingleProductCartObserver observes the reply, receiving the search result for tracking.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SingleProductCartHandler(val activity: SearchScreenActivity,
                               private val product: SingleProduct,
                               private val results: Results?) : SugarHttpHandler(activity) {
    override fun execute() {
        activity.productScreenViewModel.addSingleProductToCart(product)?.observe(activity, SingleProductCartObserver(activity,this, results))
    }
}
