/*
 * Handles the server's reply to a swatches cart update. On success it runs the base success step,
 * passes the returned cart to the fragment and shows the server message. When the response is
 * null, it runs the base null handling and then closes the progress dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.ProgressDialogFragment
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class SwatchesUpdateObserver(
    handler: SwatchesUpdateHandler,
    private val fragment: CartFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.setCartDetails(response)
        CustomToast(fragment.activity as AppCompatActivity).showMessage(response?.message.toString());
    }

    override fun responseIsNull() {
        super.responseIsNull()
        // The progress dialog is dismissed after the base null handling has run.
        ProgressDialogFragment.dismiss()
    }
}
