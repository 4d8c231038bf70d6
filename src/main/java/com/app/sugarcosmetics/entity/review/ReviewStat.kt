package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How many reviews gave one star rating.
 */
@Parcelize
data class ReviewStat(
    var rating: Int? = null,
    var count: Int = 0
) : Parcelable
