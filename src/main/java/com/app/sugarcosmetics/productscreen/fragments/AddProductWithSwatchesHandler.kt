/*
 * Starts the swatch add-to-cart call through the fragment's view model and observes the returned
 * LiveData, with the fragment as lifecycle owner, using an AddProductWithSwatchesObserver that is
 * given this handler.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddProductWithSwatchesHandler(
    private val fragment: ProductFragment,
    private val addProductWithSwatch: ProductWithSwatches,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context) {
    override fun execute() {
        // When the view model returns null, no observer is attached.
        fragment.productScreenViewModel.addSwatchProductToCart(addProductWithSwatch)
            ?.observe(fragment,
                AddProductWithSwatchesObserver(
                    this,
                    fragment, fragment.activity
                )
            )
    }
}
