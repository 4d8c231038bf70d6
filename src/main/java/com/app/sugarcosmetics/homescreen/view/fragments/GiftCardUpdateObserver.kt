/*
 * Handles the server's reply to a gift-card cart update, built with the handler that started the
 * request and passing it to the SugarBlockingUiNetworkObserver base. On success it runs the base
 * success step, hands the returned cart to the fragment and shows the server message as a toast.
 * On a server-reported failure it runs the base step and shows the message, leaving the cart as it
 * was.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * The constructor casts the activity to AppCompatActivity, so a null activity throws when the
 * observer is built.
 */
class GiftCardUpdateObserver(
    handler: GiftCardUpdateHandler,
    private val fragment: CartFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, handler) {
    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Calling toString on a null message, or on a null response, shows the text "null" instead
        // of throwing.
        CustomToast(fragment.activity as AppCompatActivity).showMessage(response?.message.toString());
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
      fragment.setCartDetails(response)
        CustomToast(fragment.activity as AppCompatActivity).showMessage(response?.message.toString());
    }
}
