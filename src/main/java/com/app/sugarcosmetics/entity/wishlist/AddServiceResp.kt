package com.app.sugarcosmetics.entity.wishlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result of adding to the wishlist.
 */
@Parcelize
data class AddServiceResp(
    var product_id: Long? = null,
    var variant_id: Long? = null
) : Parcelable
