/*
 * Binds the line items of one order into rows showing a rounded product image and a quantity
 * badge. Rows are supplied through submitList and compared with OrderItemDiffCallback. The owning
 * OrderScreenActivity acts as the Glide context and starts the product screen. Tapping a row opens
 * ProductScreenActivity with the item's handle in the extras bundle.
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

class OrderItemAdapter (private val appCompatActivity: OrderScreenActivity,private val OrderItem:Resbody):
    ListAdapter<OrderItem, OrderViewHolder>(OrderItemDiffProvider.callback) {


    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val orderItem = getItem(position)
        // The eight_dp dimension in pixels becomes the corner radius for the Glide rounded-corner
        // transform; ic_placeholder shows until the image loads.
        val radius = holder.itemView.resources.getDimensionPixelSize(R.dimen.eight_dp)
        Glide.with(appCompatActivity)
            .load(orderItem?.image)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        radius
                    )
                )
            )
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_product))
        // Stores the whole order body given to the adapter on each row view, so code reading
        // tag_order_detail gets the order rather than the single item.
        holder.itemView.setTag(R.string.tag_order_detail,OrderItem)
        holder.itemView.setOnClickListener(appCompatActivity)
        holder.itemView.findViewById<TextView>(R.id.textview_count).text = orderItem?.quantity

        val qty = orderItem?.quantity?.toInt()!!

        // The quantity string is parsed as an integer, and the badge appears only for more than
        // one unit: "3" shows it, "1" hides it.
        if (qty > 1) {
            holder.itemView.findViewById<TextView>(R.id.textview_count).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_count).visibility = View.GONE

        }
        // Clicking a row opens the product screen for this row's item.
        holder.itemView.setOnClickListener {
            openProductDetail(orderItem, it)

        }
    }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            return OrderViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_line_items_vone, parent, false)
            )
        }

        /**
         * Each position is its own view type, so a recycled holder is reused only at the same
         * position.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        /**
         * Puts the item's handle into a bundle under Constants.Bundle.handle, so
         * ProductScreenActivity can identify which product to show.
         */
        private fun openProductDetail(orderItem: OrderItem?, it: View?) {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.handle, orderItem?.handle)
            intent.putExtras(bundle)
            appCompatActivity.startActivity(intent)
        }

    }
