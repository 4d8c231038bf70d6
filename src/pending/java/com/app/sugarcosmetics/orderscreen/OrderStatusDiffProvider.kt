package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.c0

import com.app.sugarcosmetics.entity.orders.OrderX

object OrderStatusDiffProvider {
    /**
     * One shared instance, reused by every OrderStatusAdapter.
     */
    val callback:c0<OrderX> = OrderStatusDiffCallback()
}
