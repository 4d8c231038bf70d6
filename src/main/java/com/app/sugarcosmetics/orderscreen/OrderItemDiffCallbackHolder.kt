/*
 * Holds one shared order-item callback so that every adapter can reuse a single instance.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.orders.OrderItem

object OrderItemDiffCallbackHolder {
    val diffCallback: DiffUtil.ItemCallback<OrderItem> = OrderItemDiffCallback2()
}
