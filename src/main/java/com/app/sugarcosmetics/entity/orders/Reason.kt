package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A reason to cancel an order.
 */
@Parcelize
data class Reason(
    var reason_id: Int? = null,
    var cancellationReason: String? = null
) : Parcelable
