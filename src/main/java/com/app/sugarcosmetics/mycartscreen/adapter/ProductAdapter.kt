/*
 * Lists the cart's products on the address screen, showing each product's image, title, the title
 * and price of its first variant, and its quantity. Rows use CartItemViewHolder inflated from
 * adapter_cart_choose_address_screen. The list may be null, and getItemCount then reports zero
 * rows, so binding never reads from a null list.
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

class ProductAdapter(
        appCompatActivity: View.OnClickListener,
        private val products: ArrayList<Product>?
) : RecyclerView.Adapter<CartItemViewHolder>()  {

    override fun onBindViewHolder(holder: CartItemViewHolder, i: Int) {

        val product = products?.get(i)

        // A missing image or image src passes null to Glide, and the view still gets the
        // placeholder setup.
        val imageUrl = product?.image?.src

        Glide.with(holder.itemView.context)
                .load(imageUrl)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

        // Reads the same element as product, so only the first variant's title and price appear.
        // An empty non-null variants list makes get(0) throw.
        val variant = products?.get(i)?.variants?.get(0)
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product?.title
        holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = variant?.title
        // The price is prefixed as text, so a price of 299 shows as "Rs. 299".
        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = "Rs. ${variant?.price}"
        // The quantity is written into the label, so a quantity of 2 reads "Qty: 2".
        holder.itemView.findViewById<TextView>(R.id.textview_quantity).text = "Qty: ${product?.quantity}"

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CartItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_choose_address_screen, parent, false)
        return CartItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The Elvis operator turns a null list into zero rows.
        return products?.size ?: 0
    }

}
