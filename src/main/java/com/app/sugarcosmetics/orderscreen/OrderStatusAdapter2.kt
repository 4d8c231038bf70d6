package com.app.sugarcosmetics.orderscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.OrderX
import com.app.sugarcosmetics.entity.orders.Resbody

class OrderStatusAdapter2(orderScreenActivity: OrderDetailActivity, resbody: Resbody) :
        ListAdapter<OrderX, OrderViewHolder>(OrderStatusDiffCallbackHolder.diffCallback) {

    private val activity = orderScreenActivity
    private val resbody = resbody


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.adapter_order_screen_status,
                        parent,
                        false
                )
        )
    }

    // Every position gets its own view type, so rows are not recycled between positions
    override fun getItemViewType(parent: Int): Int {
        return parent
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val item: OrderX? = getItem(position)
        // Only the last row hides its divider; every other row shows it again.
        holder.itemView.findViewById<View>(R.id.item_divider).visibility =
                if (position == (itemCount - 1)) View.GONE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.textview_delivery_status).text =
                item?.order_status
        holder.itemView.findViewById<TextView>(R.id.textview_order_message).text =
                item?.order_message
        // The inner adapter is created once per row, and later binds reuse it.
        if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_products).adapter == null && item != null)
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_products).adapter =
                    OrderItemAdapter2(activity, resbody)
        val adapter = holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_products).adapter
        val flattenedAdapter = if (adapter is OrderItemAdapter2) adapter else null

        // The list comes from the bound item, so it matches the statuses of the submitted list.
        // A missing order_items list submits null, which clears the inner list.
        flattenedAdapter?.submitList(item?.order_items)

    }
}
