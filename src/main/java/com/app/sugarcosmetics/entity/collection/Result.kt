package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.product.Rating
import kotlinx.parcelize.Parcelize

/**
 * One product of a collection page.
 */
@Parcelize
data class Result(
    var id: Long? = null,
    val tile: Tile? = null,
    var product_price: Int? = null,
    var rating: Rating? = null,
    var product_json: Product? = null,
    var isWishlisted: Boolean? = null,
    var isSelected: Boolean? = null,
    // Its setter takes another JVM name: isWishlisted already owns setWishlisted.
    @set:JvmName("setWishlistedFlag")
    var wishlisted: Boolean? = null
) : Parcelable
