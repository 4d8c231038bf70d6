/*
 * Shows a fixed list of placed-order line items, each as a product image with rounded corners and
 * a quantity badge that appears only for larger quantities. The list is given at construction and
 * never replaced, so the item count and positions come straight from it, and each bind looks up
 * its views again from the holder's item view.
 */
package com.app.sugarcosmetics.paymentscreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.placedorder.LineItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class LineItemAdapter(context: Context, line_items: List<LineItem>) : RecyclerView.Adapter<LineItemViewHolder>() {

    private val context = context
    private val lineItems = line_items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_line_items_vone, parent, false)
        return LineItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: LineItemViewHolder, position: Int) {
        val lineItem = lineItems.get(position)
        // The corner radius is the eight_dp dimension converted to pixels, and the placeholder
        // shows while the image loads.
        Glide.with(context)
            .load(lineItem?.image)
            .apply(
                RequestOptions
                .bitmapTransform(RoundedCorners(holder.itemView.resources.getDimensionPixelSize(R.dimen.eight_dp)))
            )
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_product))

        // The count is shown only when quantity exceeds one. A null quantity, or one of one or
        // less, hides the count view in this bind.
        if ((lineItem?.quantity != null && lineItem.quantity!! > 1)) {
            holder.itemView.findViewById<TextView>(R.id.textview_count).text = lineItem.quantity.toString()
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous row's state.
            holder.itemView.findViewById<TextView>(R.id.textview_count).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_count).visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return lineItems.size
    }
}
