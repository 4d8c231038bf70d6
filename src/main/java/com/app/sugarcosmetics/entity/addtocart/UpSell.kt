package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product
import kotlinx.parcelize.Parcelize

/**
 * One upsell product in the cart.
 */
@Parcelize
data class UpSell(
    var product_json: Product? = null
) : Parcelable
