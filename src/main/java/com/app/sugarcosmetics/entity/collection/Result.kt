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
    var tile: String? = null,
    var product_price: String? = null,
    var rating: Rating? = null,
    var product_json: Product? = null,
    var isWishlisted: Boolean? = null,
    var isSelected: Boolean? = null
) : Parcelable
