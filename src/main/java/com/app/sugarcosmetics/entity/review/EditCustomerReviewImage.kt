package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A photo of a review being edited: a URL, a Base64 bitmap or none (Constants.ImageType).
 */
@Parcelize
data class EditCustomerReviewImage(
    var url: String? = null,
    var type: Int? = null
) : Parcelable
