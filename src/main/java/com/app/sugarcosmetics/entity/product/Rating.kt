package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.ImageWithReview
import kotlinx.parcelize.Parcelize

/**
 * Average rating and number of ratings, with the review photos and reviews shown on the product
 * screen.
 */
@Parcelize
data class Rating(
    var average: Double? = null,
    var count: Int? = null,
    var images: ArrayList<ImageWithReview>? = null,
    var reviews: ArrayList<CustomerReview>? = null
) : Parcelable
