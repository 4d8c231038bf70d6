/*
 * Tells DiffUtil how to compare order status entries: an equal order_status means the same entry,
 * full equality means unchanged content, and a differing status is returned as the payload.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.orders.OrderX

class OrderStatusDiffCallback2 : DiffUtil.ItemCallback<OrderX>() {
    override fun areContentsTheSame(oldItem: OrderX, newItem: OrderX): Boolean {
        return oldItem == newItem
    }

    /**
     * Entries are matched only by their status text, so two entries with the same status count as
     * one item.
     */
    override fun areItemsTheSame(oldItem: OrderX, newItem: OrderX): Boolean {
        return oldItem.order_status == newItem.order_status
    }

    override fun getChangePayload(oldItem: OrderX, newItem: OrderX): Any? {
        return if (!oldItem.order_status.equals(newItem.order_status)) {
            newItem.order_status
        } else {
            null
        }
    }
}
