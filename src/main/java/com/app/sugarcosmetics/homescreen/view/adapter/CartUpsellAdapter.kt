/*
 * Fills cart upsell rows from a list of products. Each row shows the title, the first variant's
 * price, an optional struck-through compare price, the variant title, stock state and image. Each
 * row's add button is wired to the cart fragment, with the product attached as a tag. Construction
 * starts a remote-config fetch, and onConfigFetched replaces the out-of-stock threshold that
 * binding compares with the first variant's inventory quantity. Rows bound before that keep the
 * threshold they were bound with until they are bound again. The first inflated row supplies the
 * default price color, so recycled rows can drop the accent color.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.holder.CartUpsellViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CartUpsellAdapter(
    val upSells: ArrayList<UpSell>?,
    private val activity: AppCompatActivity,
    private val cartFragment: CartFragment
) : RecyclerView.Adapter<CartUpsellViewHolder>(),
    OnUpdateNeededListener {
    /**
     * A variant is in stock only when its quantity is strictly greater than this value. It stays 0
     * until remote config supplies a non-blank value, so by default quantity 1 is in stock and 0
     * is not.
     */
    private var outOfStockThreshold: Long = 0

    /** Price text colors of a freshly inflated row, restored when there is no compare price. */
    private var defaultPriceColors: ColorStateList? = null

    /**
     * The listener is registered before the fetch starts, so the fetch result comes back to
     * onConfigFetched or onFailure on this adapter.
     */
    init {
        val updateChecker = UpdateChecker.newBuilder(activity)
        updateChecker.setOnUpdateNeededListener(this@CartUpsellAdapter)
        updateChecker.buildAndFetch()
    }

    /**
     * Each visual property is set in both branches of every check (visible or gone, enabled or
     * disabled, accent or default color), because a recycled row keeps whatever the previous
     * product left on it.
     */
    override fun onBindViewHolder(holder: CartUpsellViewHolder, position: Int) {
        val upSell = upSells?.get(position)
        val products = upSell?.product_json

        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text =
            products?.title

        // Only the first variant is shown. getOrNull gives null for an empty variant list instead
        // of throwing.
        val variants = products?.variants?.getOrNull(0)

        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text =
            String.format("Rs. %s", variants?.price)

        // With a compare price, the struck-through old price is shown and the current price turns
        // accent-colored. Adding the strike flag with "or" changes nothing if a recycled view
        // already has it.
        if (variants?.compare_at_price != null) {
            //strike price
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).setPaintFlags(
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
            )
            var integer =
                activity.resources?.getColor(R.color.colorAccent)
            if (integer != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_price)
                    ?.setTextColor(integer)
            }
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
                String.format("Rs. %s", variants?.compare_at_price)

            holder.itemView.findViewById<TextView>(R.id.textview_compare_price)
                .setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price)
                .setVisibility(View.GONE)
            // This undoes an accent color left by an earlier product. onCreateViewHolder fills
            // defaultPriceColors before any row can be bound.
            defaultPriceColors?.let {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_price).setTextColor(it)
            }
        }


        // The title "Default Title" hides the label. A null variant or title is not equal to it,
        // so the label is shown with empty text.
        if (!variants?.title.equals("Default Title")) {

            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text =
                variants?.title
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title)
                .setVisibility(View.VISIBLE)

        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title)
                .setVisibility(View.GONE)
        }

        // Example with threshold 2: quantity 3 hides the notice and enables Add. Quantity 2, or a
        // missing quantity, shows out of stock and disables Add.
        if (variants?.inventory_quantity != null) {
            if (variants?.inventory_quantity?.toInt()!! > outOfStockThreshold) {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                    .setVisibility(View.GONE)
                holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell)
                    .setEnabled(true)
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                    activity.resources.getString(R.string.title_out_of_stock)
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                    .setVisibility(View.VISIBLE)
                holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell)
                    .setEnabled(false)
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                activity.resources.getString(R.string.title_out_of_stock)
            holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                .setVisibility(View.VISIBLE)
            holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell)
                .setEnabled(false)
        }

        // Glide ties the image load to the activity's lifecycle and shows the placeholder while
        // loading.
        Glide.with(activity)
            .load(products?.image?.src)
            .placeholder(R.drawable.ic_placeholder)

            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

        // The product travels on the button's tag, so the fragment's click handler knows which
        // upsell was tapped. It must be set on every bind because buttons are reused.
        holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell)
            .setTag(R.string.tag_clicked_product, products)

        holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell)
            .setOnClickListener(cartFragment)
    }

    /**
     * The first inflated row's price colors are saved once, before any accent color is applied,
     * for later resets in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartUpsellViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_cart_upsell, parent, false)
        if (defaultPriceColors == null) {
            defaultPriceColors =
                itemView.findViewById<TextView>(R.id.textview_variant_price).textColors
        }
        return CartUpsellViewHolder(itemView)
    }

    /**
     * A null list shows no rows, so onBindViewHolder never runs against it.
     */
    override fun getItemCount(): Int {
        return upSells?.size ?: 0
    }

    /**
     * An empty or whitespace-only value keeps the current threshold. The value is read as a Long
     * only once its string is non-blank.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStockValue = firebaseRemoteConfig.getValue(
            Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK
        )
        if (outOfStockValue.asString() != null && outOfStockValue.asString().trim()
                .isNotEmpty()
        ) {
            outOfStockThreshold = outOfStockValue.asLong()
        }
    }

    /**
     * After a failed fetch the threshold keeps its current value, 0 unless an earlier fetch set
     * it.
     */
    override fun onFailure() {

    }

}
