/*
 * Sends a request to add a single product to the cart and watches the reply. execute gets a
 * LiveData from the fragment's addToCartViewModel and, when it is non-null, observes it with
 * AddSingleProductObserver tied to this handler and the fragment's lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * activity must be non-null, because casting null to Context throws.
 */
class AddSingleProductHandler(private val fragment: CartFragment, private val singleProduct: SingleProduct, private val product: Product, activity: FragmentActivity?) : SugarHttpHandler(activity as Context) {

    override fun execute() {
        val productAddToCartResponseLiveData = fragment.addToCartViewModel.addSingleProductToCart(singleProduct)

        // A null LiveData means no observer is attached and no callback follows.
        productAddToCartResponseLiveData?.observe(
            fragment,
            AddSingleProductObserver(
                this,
                fragment,
                product,
                fragment.activity
            )
        )
    }
}
