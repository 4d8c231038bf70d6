/*
 * On a successful gift-with-purchase removal, passes the returned cart details to the fragment;
 * unlike the other removal observers, it shows no toast, does no tracking and does no explicit
 * refresh.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Casting the activity to AppCompatActivity means a null activity throws when the observer is
 * constructed.
 */
class RemoveGwpProductObserver(sugarHttpHandler: RemoveGwpProductHttpHandler,
                               private val cartFragment: CartFragment,
                               activity: FragmentActivity?)
    : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, sugarHttpHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        cartFragment.setCartDetails(cartDetailResponse)
    }
}
