/*
 * On a successful gift-with-purchase reply, runs the base success handling first. It then passes
 * the returned CartDetailResponse, which may be null, to the fragment's setCartDetails.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * activity must be a non-null AppCompatActivity, or the cast in the superclass call throws.
 */
class ApplyForGwpObserver(handler: ApplyForGwpHandler, val fragment: CartFragment, activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        fragment.setCartDetails(cartDetailResponse)
    }
}
