package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Variant
import kotlinx.parcelize.Parcelize

/**
 * One approved review in a list.
 */
@Parcelize
data class Rows(
    var review_id: Long? = null,
    var product_id: Long? = null,
    var variant_id: ArrayList<Variant>? = null,
    var rating: Float? = null,
    var title: String? = null,
    var description: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var createdAt: String? = null,
    var imageURL: ArrayList<String>? = null
) : Parcelable
