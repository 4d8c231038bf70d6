/*
 * On a successful recently-viewed update, sets the fragment's pageName to the collection name when
 * one was given, and otherwise to the product name, which may be null. A failed update changes
 * nothing.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class PostRecentlyViewedProductObserver(
    startHandling: PostRecentlyViewedProductHandler, collectionName: String?,
    private val fragment: ProductFragment,
    productName: String?,
    activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
    null, activity as AppCompatActivity, startHandling
) {
    private val productName = productName
    private val collectionName = collectionName
    override fun responseIsOkWithSuccessFromSugarServer(resbody: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(resbody)
        // Both branches check isAdded before writing, so a response that arrives once the fragment
        // is no longer added leaves pageName untouched. For example, collectionName "x" sets
        // pageName to "x" even when productName is also set.
        if (collectionName != null) {
            if (fragment.isAdded) {
                fragment.pageName = this.collectionName.toString()
            }
        } else if (fragment.isAdded) {
            fragment.pageName = this.productName
        }
    }

    override fun responseIsOkWithFailFromSugarServer(resbody: SugarResponse?) {}
}
