/*
 * Reacts to the Razorpay draft-order reply. On success it opens Razorpay checkout with the
 * returned body plus the cart, note and address the handler captured. On a server failure it shows
 * the server's message as a toast. The out-of-range case only defers to the base class.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DraftOrderObserver(
    handler: SugarHttpHandler?,
    val fragment: CartFragment,
    private val cart: Cart,
    val note: String,
    private val address: Address,
    activity: FragmentActivity?,
) :
    SugarBlockingUiNetworkObserver<RazorpayDraftOrderResponse?, RefreshTokenMainRespone?>(
        activity as AppCompatActivity,
        handler,
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // A null response skips checkout entirely, after the base success hook has already run.
        if (response != null) {
            println("Resbody : " + response.resbody)
            CartFragment.openRazorpayCheckout(fragment, response.resbody, cart, note, address)
        }

    }

    override fun responseIsOkWithFailFromSugarServer(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        CustomToast(fragment.activity as AppCompatActivity).showMessage(response?.message.toString())
    }

    /**
     * Adds nothing to the base handling, so removing it would change no behaviour.
     */
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: RazorpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
    }
}
