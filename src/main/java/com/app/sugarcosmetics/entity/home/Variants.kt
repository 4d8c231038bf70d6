package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A variant (shade, size) of a product.
 */
@Parcelize
data class Variants(
    var id: Long? = null,
    var product_id: Long? = null,
    var title: String? = null,
    var price: Double? = null,
    var compare_at_price: String? = null,
    var inventory_quantity: Long? = null,
    var images: ArrayList<String>? = null,
    var image_id: Long? = null,
    var handle: String? = null,
    var parent_title: String? = null,
    var offers: ArrayList<VariantOffer>? = null,
    var isWishlisted: Boolean? = null,
    var isSelected: Boolean? = null
) : Parcelable
