/*
 * Handles the server's reply to a cash-on-delivery order placement on the payment screen. Each
 * override first calls the base handler and then adds its own step: an out-of-range cart quantity
 * opens the activity's error dialog, and a server failure shows the message as a toast. On success
 * it logs the purchase, clears the saved checkout address and opens the order-placed screen with
 * the response.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CodDraftOrderObserver(
    private val razorPayActivity: RazorPayActivityNew,
    httpHandler: CodDraftOrderHandler
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
    razorPayActivity,
    httpHandler
) {
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        razorPayActivity.showErrorDialog(response?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        // The base failure method is called without the response, unlike the other overrides.
        super.responseIsOkWithFailFromSugarServer()
        // toString turns a null message into the text "null".
        CustomToast(razorPayActivity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logPurchaseCompleted(razorPayActivity)

        val args = Bundle()
        args.putParcelable(Constants.Bundle.placedOrder, response)
        args.putString(Constants.Bundle.paymentProcedure, "cod")
        // The address is cleared only on success, so a failed attempt keeps it.
        SessionPrefs.removeCheckOutAddress(razorPayActivity)
        Navigator.openOrderPlaced(razorPayActivity, args)
    }
}
