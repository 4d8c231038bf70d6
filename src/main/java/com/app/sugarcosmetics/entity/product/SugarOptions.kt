package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.home.Variants
import kotlinx.parcelize.Parcelize

/**
 * One option of a product with selection: its kit choice, the products to pick from and the swatch kind.
 */
@Parcelize
data class SugarOptions(
    var product_options_kit: ProductOptionsKit? = null,
    var products: ArrayList<Variants>? = null,
    var swatch: String? = null,
    var title: String? = null
) : Parcelable
