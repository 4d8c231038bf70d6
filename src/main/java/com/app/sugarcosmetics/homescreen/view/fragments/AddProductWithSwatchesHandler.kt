/*
 * Sends a request to add a product with its swatch selection to the cart and watches the reply.
 * execute gets a LiveData from the fragment's addToCartViewModel and observes it with
 * AddProductWithSwatchesObserver, which receives this handler, the fragment and the product.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * activity must be non-null here, because casting null to Context throws.
 */
class AddProductWithSwatchesHandler(val fragment: CartFragment, private val swatches: ProductWithSwatches, private val product: Product, activity: FragmentActivity?) :
    SugarHttpHandler(activity as Context) {

    override fun execute() {
        val productAddToCartResponseLiveData = fragment.addToCartViewModel.addProductWithSwatchesToCart(swatches)

        // When the view model returns null, nothing is observed and no observer callback runs.
        productAddToCartResponseLiveData?.observe(
            fragment,
                AddProductWithSwatchesObserver(
                        this,
                        fragment,
                        product,
                        fragment.activity
                )
        )
    }
}
