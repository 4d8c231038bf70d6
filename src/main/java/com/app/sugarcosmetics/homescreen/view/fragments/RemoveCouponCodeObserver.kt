/*
 * Handles a successful coupon-removal response. After the base class handling runs, it reads the
 * invoice subtotal, reports the removed code and that subtotal to both trackers, and then hands
 * the response to the fragment to redraw the cart.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * The activity is cast to AppCompatActivity without a null check, so it must be non-null when the
 * observer is built.
 */
class RemoveCouponCodeObserver(handler: RemoveCouponCodeHandler,
                               private val fragment: CartFragment,
                               private val couponCode: String,
                               activity: FragmentActivity?):SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val subtotal = response?.resbody?.invoice?.subtotal
        WebEngageTracker.trackRemoveCode(fragment.activity as AppCompatActivity, couponCode, subtotal?.toDouble())
        AnalyticsEvents.trackPriceFilter(fragment.activity as AppCompatActivity, couponCode, subtotal?.toDouble())
        // The response is passed on unchanged, even when it is null.
        fragment.setCartDetails(response)
    }
}
