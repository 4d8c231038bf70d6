package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Price summary of a cart or an order; amounts are strings as sent.
 */
@Parcelize
data class Invoice(
    var taxes: String? = null,
    var subtotal: String? = null,
    var discount_code: String? = null,
    var discount_price: String? = null,
    var total: String? = null,
    var shipping: String? = null,
    var loyalty_discount: String? = null
) : Parcelable
