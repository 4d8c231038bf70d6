/*
 * Abstract base adapter for order line items, bound through LineItemViewHolder, keeping a mutable
 * list that starts empty.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.paymentscreen.LineItemViewHolder

abstract class LineItemsAdapter : RecyclerView.Adapter<LineItemViewHolder>() {
    val lineItems: ArrayList<Line_items>? = ArrayList()

    fun setOrderId(orderId: Long?) {
        throw NullPointerException()
    }
}
