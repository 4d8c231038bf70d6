/*
 * After a successful out-of-stock removal, updates the cart fragment in a fixed order. The base
 * success handling runs first, then the returned cart details are stored, then the cart view is
 * refreshed, and finally the products carried from the handler go to onProductsMovedToWishList.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class MultipleWishListObserver(handler: MultipleWishListHandler,
                                                private val fragment: CartFragment,
                                                private val products:ArrayList<Product>,
                                                activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(
        response: CartDetailResponse?
    ) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.setCartDetails(response)
        fragment.refreshCartView()
        // This is the same list the handler was built with, and it is reported only after the cart
        // state above has been updated.
        fragment.onProductsMovedToWishList(products)
    }
}
