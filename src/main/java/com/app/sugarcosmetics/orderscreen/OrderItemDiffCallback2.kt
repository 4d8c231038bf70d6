/*
 * Tells DiffUtil how to compare order items: an equal handle means the same item, and full
 * equality means unchanged content.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.orders.OrderItem

class OrderItemDiffCallback2 : DiffUtil.ItemCallback<OrderItem>() {
    override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
        return oldItem.handle == newItem.handle
    }

    /**
     * Example: if the handle is the same but the image differs, the new image is the payload; any
     * other case returns null, which asks for a full rebind.
     */
    override fun getChangePayload(oldItem: OrderItem, newItem: OrderItem): Any? {
        return if (!oldItem.image.equals(newItem.image)) {
            newItem.image
        } else {
            null
        }
    }
}
