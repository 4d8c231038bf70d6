/*
 * Tells DiffUtil how to compare order line items: identity comes from the handle, content from
 * equals, and a changed image becomes the change payload.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.orders.OrderItem

class OrderItemDiffCallback:DiffUtil.ItemCallback<OrderItem>() {
    override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
        // Compares the items with equals, so every field that equals checks takes part in the
        // comparison.
        return oldItem==newItem
    }
    override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
        // Two entries with the same handle count as the same row, even when their other fields
        // differ.
        return oldItem.handle == newItem.handle
    }

    override fun getChangePayload(oldItem: OrderItem, newItem: OrderItem): Any? {
        // If only fields other than image differ, the payload is null and the row is rebound in
        // full.
        return if (!oldItem.image.equals(newItem.image))
                   newItem.image
            else
                null
    }
}
