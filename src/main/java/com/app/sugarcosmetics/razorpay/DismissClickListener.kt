/*
 * Click listener that closes the card-offer bottom sheet it was built with.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

class DismissClickListener(private val cardOfferBottomSheet: CardOfferBottomSheet):
    CardOfferBottomSheet.ClickListener {
    override fun onClick(view: View?) {
        cardOfferBottomSheet.dismiss()
    }
}
