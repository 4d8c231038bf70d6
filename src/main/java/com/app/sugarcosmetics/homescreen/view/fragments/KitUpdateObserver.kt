/*
 * Handles the server's reply to a kit cart update. On success it runs the base success step,
 * passes the returned cart to the fragment and shows the server message as a toast. Every other
 * outcome is left to the SugarBlockingUiNetworkObserver base.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Casting the activity to AppCompatActivity throws at construction if the fragment has no
 * activity.
 */
class KitUpdateObserver(
    handler: KitUpdateHandler,
    private val fragment: CartFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.setCartDetails(response)
        CustomToast(fragment.activity as AppCompatActivity).showMessage(response?.message.toString());
    }
}
