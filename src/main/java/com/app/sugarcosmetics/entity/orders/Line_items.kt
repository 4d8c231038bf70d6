package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One line of an order.
 */
@Parcelize
data class Line_items(
    var product_id: Long? = null,
    var title: String? = null,
    var price: Double? = null,
    var quantity: Int? = null,
    var product_reviewed: Boolean? = null
) : Parcelable
