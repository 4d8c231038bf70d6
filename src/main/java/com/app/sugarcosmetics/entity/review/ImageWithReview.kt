package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A review photo with its review's author, rating and texts.
 */
@Parcelize
data class ImageWithReview(
    val first_name: String? = null,
    val last_name: String? = null,
    var rating: Float? = null,
    var img: String? = null,
    var title: String? = null,
    var description: String? = null
) : Parcelable
