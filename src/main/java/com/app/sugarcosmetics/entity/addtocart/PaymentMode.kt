package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Payment mode state of the cart: Razorpay offers, the chosen mode and the coupon amount removed for it.
 */
@Parcelize
data class PaymentMode(
    var razorpay_offers: Boolean? = null,
    var data: PaymentModeData? = null,
    var removed_coupon_amt: String? = null
) : Parcelable
