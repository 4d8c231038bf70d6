/*
 * On a successful verification, records the last payment for the user and order and then opens the
 * order-placed screen with the response in a bundle.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class VerifyChecksumObserver(
    private val activity: RazorPayActivityNew,
    handler: VerifyChecksumHandler,
    private val user: UserObject?
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val bundle = Bundle()
        // Requires a non-null user with a non-null id and a set activity.orderId, because the !!
        // operators throw otherwise. The record also carries the activity's childrensForMethods.
        val lastPaymentDetails = LastPaymentDetails(user?.id!!.toLong(), activity.orderId!!, activity.childrensForMethods)
        bundle.putParcelable(Constants.Bundle.placedOrder, response)
        activity.addLastPayment(lastPaymentDetails)
        Navigator.openOrderPlaced(activity, bundle)
    }
}
