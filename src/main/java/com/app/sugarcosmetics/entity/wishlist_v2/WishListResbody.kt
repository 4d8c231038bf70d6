package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A product added to the wishlist.
 */
@Parcelize
data class WishListResbody(
    var product_id: Long? = null,
    var variant_id: Long? = null
) : Parcelable
