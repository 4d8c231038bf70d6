/*
 * Handles the similar-products reply by storing resbody on the fragment as similarProducts,
 * drawing it while the fragment is added, and sending the list size to WebEngageTracker and
 * AnalyticsEvents. Failure replies have no effect.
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

class SimilarProductsObserver(
    handler: SimilarProductsHttpHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
    null,activity as AppCompatActivity,handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Assigned before any isAdded check, so the fragment holds the newest list even when it is
        // not currently attached.
        fragment.similarProducts = response?.resbody as ArrayList<SimilarProduct>
        if (fragment.isAdded) {
            fragment.showSimilarProducts(fragment.similarProducts)
        }
        // requireActivity throws when the fragment is detached, so both tracking calls stay behind
        // this second isAdded check.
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
