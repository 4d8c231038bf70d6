/*
 * Shows or hides the product screen's recently viewed section from a
 * RecentlyViewedProductResponse, storing the returned list on the fragment and reporting its size
 * to WebEngageTracker and AnalyticsEvents. A statusId of 0 hides the section and any other value
 * takes the showing branch, while failure replies are ignored.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class RecentlyViewedObserver(
    handler: RecentlyViewedHttpHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<RecentlyViewedProductResponse, RefreshTokenMainRespone>(
    null,activity as AppCompatActivity,handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: RecentlyViewedProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // statusId 0 is read as an empty result; for example statusId 1 takes the else branch and
        // shows the list.
        val noResult = response?.statusId == 0
        if (noResult) {
            fragment.fragmentProductBinding.toolbarBinding?.recentlyViewedLayout!!.visibility  = View.GONE
        } else {
            fragment.fragmentProductBinding.toolbarBinding?.recentlyViewedLayout!!.visibility  = View.VISIBLE
            fragment.recentlyViewedProducts = response?.resbody as ArrayList<RecentlyViewedProduct>
            // The list is stored even when the fragment is detached but only drawn while it is
            // added; the tracking calls below use requireContext, which throws without a context.
            if (fragment.isAdded) {
                fragment.showRecentlyViewed(fragment.recentlyViewedProducts)
            }
            WebEngageTracker.trackRecentProducts(
                fragment.requireContext(),
                fragment.recentlyViewedProducts.size
            )
            AnalyticsEvents.trackCartCountUpdate(
                fragment.requireContext(),
                fragment.recentlyViewedProducts.size
            )
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: RecentlyViewedProductResponse?) {}
}
