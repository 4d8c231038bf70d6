/*
 * Handles the reply to placing a free order, with the same out-of-range and failure steps as the
 * cash-on-delivery observer. On success it logs the purchase and opens the order-placed screen
 * with the parcelled response and a payment procedure of cod.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class FreeDraftOrderObserver(
    private val razorPayActivity: RazorPayActivityNew,
    httpHandler: FreeDraftOrderHandler
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
    razorPayActivity,
    httpHandler
) {
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        razorPayActivity.showErrorDialog(response?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        // The base failure method takes no response here; the message goes only to the toast, and
        // a null message shows as "null".
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(razorPayActivity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logPurchaseCompleted(razorPayActivity)

        val args = Bundle()
        args.putParcelable(Constants.Bundle.placedOrder, response)
        args.putString(Constants.Bundle.paymentProcedure, "cod")
        // Unlike the cash-on-delivery observer, the saved checkout address is not removed before
        // navigating.
        Navigator.openOrderPlaced(razorPayActivity, args)
    }
}
