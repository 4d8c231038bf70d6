package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Average rating and number of ratings.
 */
@Parcelize
data class Rating(
    var average: Double? = null,
    var count: Int? = null
) : Parcelable
