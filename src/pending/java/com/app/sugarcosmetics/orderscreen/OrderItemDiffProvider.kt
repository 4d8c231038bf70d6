package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.c0

import com.app.sugarcosmetics.entity.orders.OrderItem

object OrderItemDiffProvider {
    /**
     * One shared instance, reused by every OrderItemAdapter.
     */
    val callback:c0<OrderItem> =OrderItemDiffCallback()
}
