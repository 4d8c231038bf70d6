package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An order that earned loyalty.
 */
@Parcelize
data class Order_history(
    var order_number: String? = null,
    var amount: String? = null,
    var date: String? = null,
    var days: String? = null,
    var amount_shopped: Double? = null,
    var total_discount_earned: Double? = null
) : Parcelable
