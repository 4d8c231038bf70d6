package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Cart amount limits for payment modes.
 */
@Parcelize
data class CartAmountThreshold(
    var cod: String? = null
) : Parcelable
