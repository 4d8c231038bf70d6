package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One chosen item of a kit.
 */
@Parcelize
data class ProductOptionsKit(
    var name: String? = null,
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var image: String? = null,
    var parent_title: String? = null,
    var inventory_quantity: Long? = null,
    var title: String? = null,
    var product_title: String? = null,
    var image_url: String? = null
) : Parcelable
