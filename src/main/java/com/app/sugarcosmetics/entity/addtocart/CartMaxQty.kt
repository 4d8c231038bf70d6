package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Largest quantity per cart line.
 */
@Parcelize
data class CartMaxQty(
    var per_item: Int? = null
) : Parcelable
