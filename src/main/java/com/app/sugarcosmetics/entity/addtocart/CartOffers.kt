package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Offer text and upsell products shown in the cart.
 */
@Parcelize
data class CartOffers(
    var text: String? = null,
    var upsell: ArrayList<UpSell>? = null
) : Parcelable
