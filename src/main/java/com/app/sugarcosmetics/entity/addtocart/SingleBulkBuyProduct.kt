package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One product of a bulk-buy add to cart.
 */
@Parcelize
data class SingleBulkBuyProduct(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null
) : Parcelable
