package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A recommended product card.
 */
@Parcelize
data class SimilarProduct(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var handle: String? = null,
    var title: String? = null,
    var variant_title: String? = null,
    var sugar_type: Int? = null,
    var rating: Rating? = null,
    var compare_at_price: String? = null,
    var product_price: String? = null,
    var images: ArrayList<String>? = null,
    var image: Image? = null,
    var productCategory: String? = null,
    var tags: String? = null
) : Parcelable
