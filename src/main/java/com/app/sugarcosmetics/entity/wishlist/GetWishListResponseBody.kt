package com.app.sugarcosmetics.entity.wishlist

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import kotlinx.parcelize.Parcelize

/**
 * A wishlisted product.
 */
@Parcelize
data class GetWishListResponseBody(
    var id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var product_type: String? = null,
    var sugar_type: Int? = null,
    var tags: String? = null,
    var image: Image? = null,
    var variants: ArrayList<Variants> = ArrayList()
) : Parcelable
