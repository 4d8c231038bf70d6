package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.product.Rating
import kotlinx.parcelize.Parcelize

/**
 * One search result.
 */
@Parcelize
data class Results(
    var id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var product_type: String? = null,
    var tags: String? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var rating: Rating? = null,
    var variants: ArrayList<Variants>? = null,
    var isWishlisted: Boolean? = null,
    // Its setter takes another JVM name: isWishlisted already owns setWishlisted.
    @set:JvmName("setWishlistedFlag")
    var wishlisted: Boolean? = null
) : Parcelable
