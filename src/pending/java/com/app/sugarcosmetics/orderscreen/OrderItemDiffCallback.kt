package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.c0

import com.app.sugarcosmetics.entity.orders.OrderItem

class OrderItemDiffCallback:c0<OrderItem>() {
    override fun a(oldItem: OrderItem, newItem: OrderItem): Boolean {
        return oldItem==newItem
    }
    override fun b(oldItem: OrderItem, newItem: OrderItem): Boolean {
        return oldItem.handle == newItem.handle
    }

    override fun c(oldItem: OrderItem, newItem: OrderItem): Any? {
        // Returns the new image only when it differs, so an image change alone becomes the
        // payload.
        return if (!oldItem.image.equals(newItem.image))
                   newItem.image
            else
                null
    }
}
