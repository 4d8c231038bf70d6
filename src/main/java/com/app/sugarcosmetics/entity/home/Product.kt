package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A product card of a home section.
 */
@Parcelize
data class Product(
    var id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var product_type: String? = null,
    var sugar_type: Int? = null,
    var tags: String? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var variants: ArrayList<Variants>? = null,
    var price: String? = null,
    var parent_title: String? = null,
    var sugar_options: @RawValue ArrayList<*>? = null
) : Parcelable
