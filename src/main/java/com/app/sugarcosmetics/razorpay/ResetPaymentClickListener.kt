/*
 * Click listener on the card-offer bottom sheet that closes it and undoes the applied offer on the
 * payment screen.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

class ResetPaymentClickListener(
    private val cardOfferBottomSheet: CardOfferBottomSheet,
    private val razorPayActivity: RazorPayActivityNew
): CardOfferBottomSheet.ClickListener {
    override fun onClick(view: View?) {
        cardOfferBottomSheet.dismiss()
        // Drop the applied offer: restore the total and remove the offer row
        razorPayActivity.cart?.invoice?.total =
            razorPayActivity.cart?.payment_mode?.removed_coupon_amt
         razorPayActivity.cart?.payment_mode?.data?.offerId = ""
        // Runs after the cart values change so the refreshed details show the restored total.
        razorPayActivity.refreshPaymentDetails()
        // Removes the first payment method row; on an empty list removeAt(0) throws
        // IndexOutOfBoundsException.
        razorPayActivity.paymentHelper?.methods?.removeAt(0)
        razorPayActivity.paymentHelper?.notifyDataSetChanged()
    }
}
