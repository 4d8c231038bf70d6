/*
 * Reacts to a successful reply from the swatches add-to-cart request. The constructor hands the
 * hosting activity and the originating handler to SugarBlockingUiNetworkObserver. On success, the
 * base handling runs first, then the fragment's refreshCart, then the host activity's home screen
 * pager notification.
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
class AddProductWithSwatchesObserver(handler: AddProductWithSwatchesHandler,
                                     private val fragment: CartFragment,
                                     private val product: Product,
                                     activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The host activity must be a SugarActivity for the cast that follows; otherwise
        // ClassCastException is thrown after refreshCart has already run.
        fragment.refreshCart()
        (fragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
    }
}
