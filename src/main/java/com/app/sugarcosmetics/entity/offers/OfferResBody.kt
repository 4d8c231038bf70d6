package com.app.sugarcosmetics.entity.offers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One offer.
 */
@Parcelize
data class OfferResBody(
    var title: String? = null,
    var description: String? = null,
    var url: String? = null,
    var image: String? = null
) : Parcelable
