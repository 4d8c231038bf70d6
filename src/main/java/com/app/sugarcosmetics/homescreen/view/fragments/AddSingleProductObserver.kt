/*
 * Handles a successful reply to a single-product add-to-cart request in the same order as the
 * swatches observer. The base success handling runs first, then the fragment's cart refresh, then
 * a notification to the host activity's home screen pager.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * activity must be a non-null AppCompatActivity, or the cast in the superclass call throws.
 */
class AddSingleProductObserver(handler: AddSingleProductHandler, private val fragment: CartFragment,
                               private val product: Product,
                               activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The host activity must be a SugarActivity, or the cast that follows throws after
        // refreshCart has run.
        fragment.refreshCart()
        (fragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
    }
}
