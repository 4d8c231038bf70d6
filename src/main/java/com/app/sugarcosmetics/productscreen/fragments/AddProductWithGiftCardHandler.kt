/*
 * Starts the swatch add-to-cart call through the fragment's view model and observes the returned
 * LiveData, with the fragment as lifecycle owner, using an AddProductWithGiftCardObserver that is
 * given this handler.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddProductWithGiftCardHandler(
    private val fragment: ProductFragment,
    private val addProductWithGiftCard: ProductWithGiftCard,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context) {
    override fun execute() {
        // A null LiveData from the view model skips observing entirely.
        fragment.productScreenViewModel.addGiftCardToCart(addProductWithGiftCard)
            ?.observe(fragment,
                AddProductWithGiftCardObserver(
                    this,
                    fragment, fragment.activity
                )
            )
    }
}
