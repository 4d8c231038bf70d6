/*
 * Shows products as RecyclerView rows, each with a name, a formatted price, the first image and a
 * sold-out marker, and reports row clicks to the listener as positions. ListAdapter uses
 * ProductDiffCallback to work out what changed when a new list is submitted. On bind, the row's
 * position is stored as a string in the item view's tag. At click time the tag is refreshed from
 * adapterPosition, and handleItemClick parses it back into the index passed to onItemFocused.
 * Images load through Glide, scoped to the fragment.
 */
package com.velsalin.fireworklibrary.baya

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.OnItemClickedListener

class ProductListAdapter(private val fragment: Fragment, private val onItemClickedListener: OnItemClickedListener) :
    ListAdapter<Product, RecyclerView.ViewHolder>(ProductDiffCallback()) {

    companion object {
        // The item position is stored as a string in the view tag.
        private fun handleItemClick(adapter: ProductListAdapter, v: View) {
            val tag = v.tag
            // A tag that is not a string, or not a number, is ignored; a parse failure is only
            // logged at verbose level.
            if (tag != null && tag is String) {
                try {
                    val index = tag.toInt()
                    adapter.onItemClickedListener.onItemFocused(index)
                } catch (e: Exception) {
                    Log.v("ProductLog", e.toString())
                }
            }
        }
    }

    class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            // Items count as the same only when both id and availability match, so a product whose
            // availability flips is treated as a removal plus an insertion, not an in-place
            // change.
            return oldItem.id == newItem.id && oldItem.available == newItem.available
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fw_product_list_item, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = getItem(position)
        if (holder is ProductViewHolder) {
            holder.itemView.tag = position.toString()
            holder.itemView.setOnClickListener {
                // The position captured at bind can go stale after inserts or moves, so the tag is
                // refreshed at click time; NO_POSITION (the row is being removed) keeps the bound
                // value.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) it.tag = holder.adapterPosition.toString()
                handleItemClick(this, it)
            }
            holder.captionView.text = product.name
            holder.priceView.text = formatPrice(product)
            if (product.images.isNotEmpty()) {
                loadImage(holder.imageView, product.images[0].imageUrl ?: "")
            } else {
                // Clears any pending load and image, so a recycled holder does not keep showing
                // the previous product's picture.
                Glide.with(fragment).clear(holder.imageView)
            }
            holder.captionView.alpha = if (product.available) 1.0f else 0.5f
            holder.priceView.alpha = if (product.available) 1.0f else 0.5f
            // A disabled view does not fire its click listener, so sold-out rows never reach
            // onItemFocused.
            holder.itemView.isEnabled = product.available
            holder.availabilityView.visibility = if (product.available) View.GONE else View.VISIBLE
        }
    }

    /**
     * Only the first unit that yields a price is used. A unit with priceLiteral returns it as is.
     * A unit without one is skipped when price or currencyCode is null. Otherwise the price goes
     * to Util.formatAmount, with price.toString() as the fallback (12.5 gives "12.5"). When no
     * unit qualifies, the result is an empty string.
     */
    private fun formatPrice(product: Product): String {
        val multiSelect = product.unitsMap.size > 1
        for (unit in product.productUnits) {
            if (unit.priceLiteral == null) {
                val number = unit.price ?: continue
                val price = number.toDouble()
                val currencyCode = unit.currencyCode ?: continue
                return Util.formatAmount(price, currencyCode) ?: price.toString()
            }
            return unit.priceLiteral ?: ""
        }
        return ""
    }

    /**
     * Center-crops the image into the view and shows the dummy product drawable while it loads.
     */
    private fun loadImage(imageView: ImageView, path: String) {
        Glide.with(fragment)
            .load(path)
            .transform(CenterCrop())
            .placeholder(R.drawable.fw_ic_dummy_product)
            .into(imageView)
    }

    /**
     * Caches the row's views once per holder; the image is clipped to the view's outline.
     */
    class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val captionView: TextView = v.findViewById(R.id.product_name)
        val imageView: ImageView = v.findViewById<ImageView?>(R.id.product_image).apply {
            clipToOutline = true
        }
        val availabilityView: TextView = v.findViewById(R.id.sold_out)
        val priceView: TextView = v.findViewById(R.id.price)
    }
}
