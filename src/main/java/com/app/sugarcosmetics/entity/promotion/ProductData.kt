package com.app.sugarcosmetics.entity.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One cart line of a promotion request.
 */
@Parcelize
data class ProductData(
    var variant_id: Long? = null,
    var quantity: Int? = null
) : Parcelable
