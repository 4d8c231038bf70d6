/*
 * Binds a nullable list of Product to the rows of an order summary list. Each row shows the
 * product image, the title, the first variant's title and price, and the quantity. Glide loads
 * each image through the given activity.
 */
package com.app.sugarcosmetics.paymentscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.bumptech.glide.Glide

class ProductAdapter(
    private val appCompatActivity: AppCompatActivity,
    private val products: ArrayList<Product>?
) : RecyclerView.Adapter<ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_cart_choose_address_screen, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // A null list gives a count of 0, so this method never runs for it; the safe calls only
        // guard against null fields inside a product.
        val product = products?.get(position)
        // Only the first variant is shown. An empty variants list makes get(0) throw
        // IndexOutOfBoundsException.
        val variant = products?.get(position)?.variants?.get(0)
        Glide.with(appCompatActivity)
            .load(product?.image?.src)
            .centerCrop()
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
        // The holder caches no views, so every bind looks each one up with findViewById.
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product?.title
        holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = variant?.title
        // A null variant or price renders as "Rs. null", because Kotlin string templates print
        // null literally; the same holds for a null quantity below.
        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = "Rs. ${variant?.price}"
        holder.itemView.findViewById<TextView>(R.id.textview_quantity).text =
            "Qty: ${product?.quantity}"
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }
}
