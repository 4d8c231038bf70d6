package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The offer and payment mode chosen for the cart.
 */
@Parcelize
data class PaymentModeData(
    var offerId: String? = null,
    var paymentMode: String? = null,
    var subPaymentMode: String? = null
) : Parcelable
