package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A variant of a wishlisted product.
 */
@Parcelize
data class Variants(
    var id: Long? = null,
    var product_id: Long? = null,
    var title: String? = null,
    var price: Double? = null,
    var compare_at_price: String? = null,
    var inventory_quantity: Long? = null,
    var sku: String? = null
) : Parcelable
