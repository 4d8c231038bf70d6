/*
 * Stores the related products returned for a product id on the fragment as similarProducts, draws
 * them while the fragment is added, and reports the list size to WebEngageTracker and
 * AnalyticsEvents. Failure replies leave the fragment unchanged.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class SimilarProductsByIdObserver(
    handler: SimilarProductsByIdHttpHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
    null,activity as AppCompatActivity,handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The list is stored before any isAdded check, so a detached fragment still keeps the
        // latest result.
        fragment.similarProducts = response?.resbody as ArrayList<SimilarProduct>
        if (fragment.isAdded) {
            fragment.showSimilarProducts(fragment.similarProducts)
        }
        // Tracking sits behind its own isAdded check because requireActivity throws when the
        // fragment is not attached.
        if (fragment.isAdded) {
            WebEngageTracker.trackSimilarProducts(
                fragment.requireActivity() as AppCompatActivity,
                fragment.similarProducts.size
            )
            AnalyticsEvents.trackBadgeCount(
                fragment.requireActivity() as AppCompatActivity,
                fragment.similarProducts.size
            )
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {}
}
