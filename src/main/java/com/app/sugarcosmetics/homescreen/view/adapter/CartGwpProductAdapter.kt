/*
 * Binds cart gift-with-purchase products into rows. Each row shows the image, the title, the first
 * variant's title and price, an out-of-stock label and a quantity picker locked at one.
 * Construction starts a remote config fetch through UpdateChecker with the adapter as listener.
 * When the config arrives, onConfigFetched sets the stock threshold that later binds use; rows
 * already bound keep their label until they bind again. The delete icon carries its product as a
 * tag and sends clicks to the fragment given through setCartFragment, so rows bound before that
 * call get a null listener.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.holder.CartGwpProductViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.travijuu.numberpicker.library.NumberPicker
import com.travijuu.numberpicker.library.Enums.ActionEnum

class CartGwpProductAdapter(appCompatActivity: AppCompatActivity) :
    ListAdapter<Product, CartGwpProductViewHolder>(
        ProductDiffCallback()
    ),
    OnUpdateNeededListener {
    /**
     * Receives delete-icon clicks and reads the product tag from the clicked view; it stays null
     * until setCartFragment runs.
     */
    private var cartFragment: CartFragment? = null
    /**
     * A variant with stock at or below this count is labelled out of stock. It stays 0 until
     * remote config gives a value, so by default only zero or negative stock is flagged.
     */
    private var outOfStockLimit: Long = 0

    /**
     * The fetch starts as soon as the adapter exists, so the threshold can arrive before or after
     * the first rows bind.
     */
    init {
        val updateCheckBuilder = UpdateChecker.newBuilder(appCompatActivity)
        updateCheckBuilder.setOnUpdateNeededListener(this)
        updateCheckBuilder.buildAndFetch()
    }

    override fun onBindViewHolder(holder: CartGwpProductViewHolder, position: Int) {
        val product = getItem(position)
        Glide.with(holder.itemView.context)
            .load(product.image?.src)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
        // Only the first variant is shown; with no variants, variant is null.
        val variant = product.variants?.getOrNull(0)
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text =
            product.title
        variant?.title?.let {
            // Only the exact text "Default Title" is hidden; any other non-null title is shown.
            if (!it.equals("Default Title")) {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).setText(it)
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                    View.GONE
            }
        } ?: run {
            // A missing variant or a null title hides the variant line, so a reused row does not
            // keep an older title.
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                View.GONE
        }
        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text =
            "Rs. ${variant?.price}"
        // The product is stored on the delete icon so one shared click handler can tell which row
        // was tapped.
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_gwp_delete)
            .setTag(R.string.tag_clicked_gwp_product, product)
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_gwp_delete)
            .setOnClickListener(cartFragment)

        // Hidden unless the variant below is out of stock, so a reused row drops an earlier label.
        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.GONE
        if (variant != null) {
            // A variant with a null inventory quantity is treated as out of stock; a missing
            // variant shows no label at all.
            variant.inventory_quantity?.let {
                // With a limit of 2, a quantity of 2 shows the label and 3 does not.
                if (it.toInt() <= outOfStockLimit) {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                        "Out of stock"
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
                        View.VISIBLE
                }
            } ?: run {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                    "Out of stock"
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
                    View.VISIBLE
            }
        }
        // Min and max of 1, with both buttons disabled, fix the gift's quantity at one; the button
        // text is then drawn in the border colour.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker_gwp).setMin(1)
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker_gwp).setMax(1)
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker_gwp)
            .setActionEnabled(
                ActionEnum.INCREMENT,
                false
            )
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker_gwp)
            .setActionEnabled(
                ActionEnum.DECREMENT,
                false
            )
        holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.getResources().getColor(R.color.colorBorder))
        holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.getResources().getColor(R.color.colorBorder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartGwpProductViewHolder {
        // The row is inflated without attaching it to the parent, because RecyclerView adds it
        // itself.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_cart_screen_gwp_product, parent, false)
        return CartGwpProductViewHolder(view)
    }

    fun setCartFragment(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
    }

    // The out-of-stock threshold comes from remote config
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // The value is read as a string first, so an empty or blank value leaves the current limit
        // unchanged; only a non-blank value is parsed with asLong.
        val configValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        configValue.asString()?.let {
            if (it.trim().isNotEmpty()) {
                outOfStockLimit = configValue.asLong()
            }
        }
    }

    /**
     * A failed fetch leaves outOfStockLimit at its last value, which is 0 if no fetch has
     * succeeded.
     */
    override fun onFailure() {
    }
}
