/*
 * Reports a product view to the server. execute builds a RecentlyViewedRequest from the
 * collection, product and variant names given at construction, then observes the view model's
 * LiveData with a PostRecentlyViewedProductObserver. That observer receives the collection and
 * product names but not the variant name.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PostRecentlyViewedProductHandler(
    private val fragment: ProductFragment,
    collectionName: String?,
    productName: String?,
    variantName: String?,
    activity: FragmentActivity
) : SugarHttpHandler(
    activity
) {
    private val productName = productName
    private val variantName = variantName
    private val collectionName = collectionName

    override fun execute() {
        // Any of the three names may be null; each is passed through unchanged.
        val mLiveData = fragment.productScreenViewModel.updateRecentlyViewed(
            RecentlyViewedRequest(collectionName, productName, variantName)
        )

        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed. The observer still checks isAdded first.
        mLiveData?.observe(
            fragment,
            PostRecentlyViewedProductObserver(
                this,
                collectionName,
                fragment,
                productName,
                fragment.requireActivity()
            )
        )
    }
}
