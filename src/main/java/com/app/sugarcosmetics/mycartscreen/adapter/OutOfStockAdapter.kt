/*
 * Lists products that cannot be bought, showing each one's image, title, the price of its first
 * variant and a fixed "Out of stock" label. Each row uses CartItemViewHolder and the
 * adapter_out_of_stock layout. The list is non-null and is read by position without being changed.
 */
package com.app.sugarcosmetics.mycartscreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.mycartscreen.CartItemViewHolder
import com.bumptech.glide.Glide

class OutOfStockAdapter(
        appCompatActivity: View.OnClickListener,
        private val products: ArrayList<Product>
) : RecyclerView.Adapter<CartItemViewHolder>()  {

    override fun onBindViewHolder(holder: CartItemViewHolder, i: Int) {

        val product = products[i]
        val imageUrl = product.image?.src
        // The image is loaded with the memory cache skipped and is center-cropped, and the
        // placeholder drawable shows until loading finishes.
        Glide.with(holder.itemView.context)
                .load(imageUrl)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

        // Only the first variant is shown. A null variants list leaves variant null, but an empty
        // non-null list makes get(0) throw.
        val variant = products[i].variants?.get(0)
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product.title
        // The price is prefixed as text, so a price of 499.00 shows as "Rs. 499.00".
        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = "Rs. ${variant?.price}"
        holder.itemView.findViewById<TextView>(R.id.textView_oos).text = "Out of stock"

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CartItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_out_of_stock, parent, false)
        return CartItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products.size
    }

}
