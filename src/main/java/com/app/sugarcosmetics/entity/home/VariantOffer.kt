package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One offer shown on a variant.
 */
@Parcelize
data class VariantOffer(
    var productOfferText: String? = null,
    var tnc: String? = null
) : Parcelable
