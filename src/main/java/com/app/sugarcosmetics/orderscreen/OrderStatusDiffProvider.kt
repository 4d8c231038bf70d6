/*
 * Shares one OrderStatusDiffCallback instance with every OrderStatusAdapter.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.orders.OrderX

object OrderStatusDiffProvider {
    val callback:DiffUtil.ItemCallback<OrderX> = OrderStatusDiffCallback()
}
