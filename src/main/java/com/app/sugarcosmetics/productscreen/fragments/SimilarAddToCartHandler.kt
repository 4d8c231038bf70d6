/*
 * Sends a request to add a similar product to the cart through the product screen view model and
 * passes the resulting LiveData to a SimilarAddToCartObserver, which reports the outcome.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SimilarAddToCartHandler(private val fragment: ProductFragment, private val singleProduct: SingleProduct, private val similarProduct: SimilarProduct?, activity: FragmentActivity) : SugarHttpHandler(activity) {
    override fun execute() {
        // When the view model returns null, nothing is observed and no observer is created.
        fragment.productScreenViewModel.addSingleProductToCart(singleProduct)?.observe(fragment, SimilarAddToCartObserver(this, fragment, similarProduct, fragment.activity as FragmentActivity ))
    }
}
