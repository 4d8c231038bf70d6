package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A page of approved reviews with the rating summary.
 */
@Parcelize
data class ApprovedReviewResbody(
    var rows: ArrayList<Rows>? = null,
    var customerReview: CustomerReview? = null,
    var reviewStats: ArrayList<ReviewStat>? = null,
    var avgRating: Double? = null,
    var count: Int? = null,
    var allImageData: ArrayList<String>? = null
) : Parcelable
