/*
 * Shows each status group of an order as a row with its status, message and a nested list of
 * products. Each row owns a nested RecyclerView whose OrderItemAdapter is created on first bind.
 * Later binds only submit that group's order_items to the existing adapter. Every nested adapter
 * gets the same Resbody that this adapter was built with.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.OrderX
import com.app.sugarcosmetics.entity.orders.Resbody

class OrderStatusAdapter(private val orderScreenActivity: OrderScreenActivity,private val resbody: Resbody):
    ListAdapter<OrderX, OrderViewHolder>(OrderStatusDiffProvider.callback) {
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = getItem(position)
        // Hides the divider only under the final row; with 3 rows, position 2 hides it.
        holder.itemView.findViewById<View>(R.id.item_divider).visibility =
            if (position == itemCount - 1) View.GONE else View.VISIBLE

        holder.itemView.findViewById<TextView>(R.id.textview_delivery_status).text =
            order?.order_status

        holder.itemView.findViewById<TextView>(R.id.textview_order_message).text =
            order?.order_message

        // The nested adapter is created once per holder, and only when the row has an order; the
        // submitList that follows then runs on every bind. A null order submits a null list.
        if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_products).adapter == null && order != null ) {
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_products).adapter =
                OrderItemAdapter(orderScreenActivity,resbody)
        }
        (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_products).adapter as? OrderItemAdapter)?.submitList(
            order?.order_items
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_order_screen_status, parent, false)
        )
    }

    /**
     * A distinct view type per position keeps each holder, and its nested adapter, tied to a
     * single position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
