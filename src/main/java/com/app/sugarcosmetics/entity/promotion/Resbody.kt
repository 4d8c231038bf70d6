package com.app.sugarcosmetics.entity.promotion

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product
import kotlinx.parcelize.Parcelize

/**
 * One promotion: its code, texts, discount type and gift products.
 */
@Parcelize
data class Resbody(
    var code: String? = null,
    var title: String? = null,
    var description: String? = null,
    var tnc: String? = null,
    var discountType: String? = null,
    var gwpProducts: ArrayList<Product>? = null
) : Parcelable
