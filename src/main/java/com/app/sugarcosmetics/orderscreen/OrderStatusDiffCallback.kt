/*
 * Tells DiffUtil how to compare order status groups: identity and payload both come from
 * order_status, and content uses equals.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.orders.OrderX

class OrderStatusDiffCallback:DiffUtil.ItemCallback<OrderX>() {
    override fun areContentsTheSame(oldItem: OrderX, newItem: OrderX): Boolean {
        return  oldItem==newItem
    }
    override fun areItemsTheSame(oldItem: OrderX, newItem: OrderX): Boolean {
        // Rows with the same status text count as one item, so two groups sharing a status are
        // matched against each other.
        return oldItem.order_status == newItem.order_status
    }

    override fun getChangePayload(oldItem: OrderX, newItem: OrderX): Any? {
        // Because items are matched by status, the statuses of matched items are already equal, so
        // this payload is null in that case.
        return if (!oldItem.order_status.equals(newItem.order_status))
            newItem.order_status
    else
        null
    }
}
