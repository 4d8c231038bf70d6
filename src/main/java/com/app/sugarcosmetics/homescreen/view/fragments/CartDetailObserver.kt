/*
 * Receives the cart detail result through the blocking-UI network observer base class. On a
 * success response from the server, the base class handles the response first, and then the
 * response, which may be null, is handed to the fragment's setCartDetails.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Expects an AppCompatActivity, because the activity argument is cast to that type when the base
 * class is built.
 */
class CartDetailObserver( handler : CartDetailHandler,
private val fragment : CartFragment, activity : FragmentActivity?) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(activity as AppCompatActivity,handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.setCartDetails(response)
    }
}
