/*
 * Handles the reply to guest OTP verification, which returns a placed order. An out-of-range
 * quantity opens the activity's error dialog. On success it packs the order, customer id, the cod
 * procedure and the activity's guest flag into a bundle, clears the checkout address and opens the
 * order-placed screen. A null response builds an OTP bottom sheet from the activity's cart and
 * guest details and calls its invalid-OTP error.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CodGuestDraftOrderObserver(
    private val razorPayActivity: RazorPayActivityNew,
    httpHandler: CodGuestDraftOrderHandler
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
    razorPayActivity,
    httpHandler
) {
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        razorPayActivity.showErrorDialog(response?.message)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val selectedPaymentOption = Bundle()
        // toString on a null customer id gives the string "null", not an empty value.
        val customerId = response?.resbody?.customer_id.toString()

        selectedPaymentOption.putParcelable(Constants.Bundle.placedOrder, response)
        selectedPaymentOption.putString(Constants.Bundle.customer_Id, customerId)
        selectedPaymentOption.putString(Constants.Bundle.paymentProcedure, "cod")
        // This key is a raw string rather than a Constants entry, so any reader must use the same
        // literal.
        selectedPaymentOption.putBoolean("GUEST_AVAILABLE", razorPayActivity.guestAvailable)

        SessionPrefs.removeCheckOutAddress(razorPayActivity)
        Navigator.openOrderPlaced(razorPayActivity, selectedPaymentOption)
    }

    override fun responseIsNull() {
        super.responseIsNull()
        val guestPreviewData = razorPayActivity.cart
        // No sheet is built when the activity has no cart, and then no error is shown.
        val guestOtpBottomSheetDialogFragment = guestPreviewData?.let {
            OtpBottomSheetDialogFragment.newInstance(
                razorPayActivity.guestUserDetails, it
            )
        }
        guestOtpBottomSheetDialogFragment?.showInvalidOtpError()
    }
}
