package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Payment modes the cart allows.
 */
@Parcelize
data class PaymentOption(
    var cod: Boolean? = null
) : Parcelable
