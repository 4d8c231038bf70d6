/*
 * Shares one OrderItemDiffCallback instance with every OrderItemAdapter.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.orders.OrderItem

object OrderItemDiffProvider {
    val callback:DiffUtil.ItemCallback<OrderItem> =OrderItemDiffCallback()
}
