/*
 * Starts an add-to-cart request for a product with swatches through the activity's
 * productScreenViewModel. It observes the returned LiveData, bound to the activity's lifecycle,
 * with a ProductWithSwatchesCartObserver that is tied to this handler.
 */
package com.app.sugarcosmetics.collections

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ProductWithSwatchesCartHandler(var activity: CollectionActivityV2, var productWithSwatches: ProductWithSwatches) :
    SugarHttpHandler(activity) {

    override fun execute() {
        val data : LiveData<ProductAddToCartResponse>? =
            activity.productScreenViewModel.addSwatchProductToCart(productWithSwatches)
        // If the view model returns null, nothing is observed and no response callback runs.
        data?.observe(activity, ProductWithSwatchesCartObserver(activity, this))
    }
}
