package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.c0

import com.app.sugarcosmetics.entity.orders.OrderX

class OrderStatusDiffCallback:c0<OrderX>() {
    override fun a(oldItem: OrderX, newItem: OrderX): Boolean {
        return  oldItem==newItem
    }
    override fun b(oldItem: OrderX, newItem: OrderX): Boolean {
        // Matched by order_status, so two entries with the same status count as the same item.
        return oldItem.order_status == newItem.order_status
    }

    override fun c(oldItem: OrderX, newItem: OrderX): Any? {
        return if (!oldItem.order_status.equals(newItem.order_status))
            newItem.order_status
    else
        null
    }
}
