package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Cart line of a product moved to the wishlist.
 */
@Parcelize
data class WishListCartParam(
    var quantity: Int? = null,
    var sugar_product_type: Int? = null
) : Parcelable
