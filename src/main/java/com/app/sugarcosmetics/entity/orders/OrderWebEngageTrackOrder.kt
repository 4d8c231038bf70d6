package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Order items and status sent to analytics.
 */
@Parcelize
data class OrderWebEngageTrackOrder(
    var items: ArrayList<OrderItems>? = null,
    var status: String? = null
) : Parcelable
