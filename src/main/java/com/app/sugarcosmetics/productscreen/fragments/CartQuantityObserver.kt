/*
 * Handles the reply to a cart quantity update on top of SugarBlockingUiNetworkObserver, passing
 * the returned cart_count to ProductFragment.showPrice on both success and failure replies, while
 * token failures and null responses do nothing.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.appbar.AppBarLayout

class CartQuantityObserver (
    handler: CartQuantityHttpHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity?,
) :SugarBlockingUiNetworkObserver<CartQuantityResponse,RefreshTokenMainRespone>(
    activity as AppCompatActivity,handler
) {
    override fun loadingBeforeResponse() {}
    override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
        // A null response or null cart_count still calls showPrice, with null.
        fragment.showPrice(response?.cart_count?.toDouble())
    }

    override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
        (fragment.view?.findViewById<View>(R.id.app_bar) as AppBarLayout).setExpanded(true)
        fragment.showPrice(response?.cart_count?.toDouble())
    }

    override fun responseIsFailForToken() {

    }

    override fun responseIsNull() {

    }
}
