/*
 * Finishes the direct order flow. On success it logs a completed purchase, packs the whole
 * response into a Bundle under the placed-order key and opens the order-placed screen. On a server
 * failure it shows the server message as a toast. The failure path calls the base class's
 * no-argument overload rather than passing the response on.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class FreeDraftOrderObserver(
    handler: SugarHttpHandler?,
    val fragment: CartFragment,
    activity: FragmentActivity,
) :
    SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse?, RefreshTokenMainRespone?>(
        activity as AppCompatActivity,
        handler,
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logPurchaseCompleted(fragment.requireContext())
        val bundle = Bundle()
        // The response itself is the parcelable, so the order-placed screen receives it whole,
        // even when it is null.
        bundle.putParcelable(Constants.Bundle.placedOrder,response)
        // requireActivity throws if the fragment has been detached by the time the reply arrives.
        Navigator.openOrderPlaced(fragment.requireActivity() as AppCompatActivity,bundle)
    }

    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(fragment.requireActivity() as AppCompatActivity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
    }
}
