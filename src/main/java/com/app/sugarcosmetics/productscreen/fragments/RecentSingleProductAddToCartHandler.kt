/*
 * Starts a single-product add-to-cart request: execute sends the SingleProduct to the fragment's
 * view model and observes the returned LiveData, when present, with an AddToCartObserver. That
 * observer receives the recently viewed product for its tracking calls. A null activity makes the
 * Context cast throw during construction.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RecentSingleProductAddToCartHandler(
    private val fragment: ProductFragment,
    private val singleProduct: SingleProduct,
    private val recentProduct: RecentlyViewedProduct?,
    activity: FragmentActivity?
) : SugarHttpHandler(
    activity as Context
) {
    override fun execute() {
        val mLiveData = fragment.productScreenViewModel.addSingleProductToCart(singleProduct)

        mLiveData?.observe(
            fragment,
            AddToCartObserver(this, fragment, recentProduct, fragment.activity)
        )
    }
}
