/*
 * Turns the checksum reply into a Paytm checkout. On success, the whole CheckSumResponse and the
 * captured address go to CartFragment.openPaytmCheckout, and a null response opens nothing. A
 * server failure runs the base no-argument failure hook, then shows the server's message as a
 * toast. The out-of-range case is left to the base class.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PaytmDraftOrderObserver(
    handler: SugarHttpHandler?, val fragment: CartFragment, private val address: Address, activity: FragmentActivity?,
) :
    SugarBlockingUiNetworkObserver<CheckSumResponse?, RefreshTokenMainRespone?>(
        activity as AppCompatActivity,
        handler
    ) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CheckSumResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if (response != null) {
            CartFragment.openPaytmCheckout(fragment, response, address)
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: CheckSumResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // The toast uses the fragment's activity, which must still be an AppCompatActivity when
        // the reply lands.
        CustomToast(fragment.activity as AppCompatActivity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithCartQuantityIsOutOfRange(response: CheckSumResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
    }
}
