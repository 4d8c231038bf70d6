/*
 * Shows the items of one order as rows with a rounded product image and a quantity badge, taking
 * its data from ListAdapter.submitList. Each row is tagged with the whole order. Tapping a row
 * opens the product screen for that item, looked up by its handle.
 */
package com.app.sugarcosmetics.orderscreen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.OrderItem
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class OrderItemAdapter2(
    private val activity: OrderDetailActivity,
    private val order: Resbody
) :
    ListAdapter<OrderItem, OrderViewHolder>(OrderItemDiffCallbackHolder.diffCallback) {
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val orderItem: OrderItem? = getItem(position)
        // Corner radius comes from the eight_dp dimension in pixels; the placeholder shows while
        // the image loads or when the URL is null.
        Glide.with(activity)
            .load(orderItem?.image)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        holder.itemView.resources.getDimensionPixelSize(R.dimen.eight_dp)
                    )
                )
            )
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_product))
        holder.itemView.setTag(R.string.tag_order_detail, order)
        holder.itemView.setOnClickListener(activity)
        holder.itemView.findViewById<TextView>(R.id.textview_count).setText(orderItem?.quantity)
        // A null item or quantity makes the !! throw. The badge is visible only for quantities
        // above 1, so 2 shows it and 1 hides it.
        if (orderItem?.quantity?.toInt()!! > 1) {
            holder.itemView.findViewById<TextView>(R.id.textview_count).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_count).visibility = View.GONE
        }

        // A view keeps one click listener, so this replaces the activity listener set above; taps
        // on the row open this item's product page.
        holder.itemView.setOnClickListener {
            openProductScreen(orderItem, it)
        }
    }

    /**
     * Puts the item's handle in the bundle under Constants.Bundle.handle; a null item passes a
     * null handle.
     */
    private fun openProductScreen(item: OrderItem?, view: View) {
        val intent = Intent(activity, ProductScreenActivity::class.java)
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.handle, item?.handle)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_line_items_vone, parent, false)
        return OrderViewHolder(view)
    }

    /**
     * Every position is its own view type, so a holder is only reused for the same position.
     * onCreateViewHolder ignores the type and always inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
