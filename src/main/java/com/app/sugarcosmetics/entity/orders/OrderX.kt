package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One status step of an order.
 */
@Parcelize
data class OrderX(
    var order_status: String? = null,
    var order_message: String? = null,
    var date: String? = null,
    var order_items: ArrayList<OrderItem>? = null
) : Parcelable
