/*
 * Shows the cart as a RecyclerView list with two row layouts, chosen by whether a product's
 * sugar_type equals the selection product type. Binding a row fills the image, title,
 * first-variant price, struck-through compare price, out-of-stock label and a quantity picker
 * whose +/- buttons are greyed at 0 and at the per-item cap. Picker changes recolor the buttons
 * and pass the new value and the picker view to the cart fragment, and row taps go to the same
 * fragment, which reads the product, variant id and handle from view tags. setCartFragment must be
 * called before any row binds. Construction starts a remote config fetch that can later replace
 * the out-of-stock threshold.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.holder.CartProductSelectionViewHolder
import com.app.sugarcosmetics.homescreen.view.holder.CartProductViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.travijuu.numberpicker.library.NumberPicker
import com.travijuu.numberpicker.library.Enums.ActionEnum
import org.jetbrains.anko.textColor

/**
 * The adapter keeps the caller's product list rather than a copy, so updateProducts and
 * getProducts both work on that same instance; cartMaxQty supplies the per-item cap and may be
 * null, meaning no cap is applied.
 */
class CartFragmentAdapter(
    private val activity: HomeScreenActivity,
    private val cartMaxQty: CartMaxQty?,
    private val products: ArrayList<Product>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnUpdateNeededListener {

    // Inventory at or below this count shows the out-of-stock label
    private var outOfStockThreshold: Long = 0

    /**
     * Stays null until setCartFragment is called; bindProduct and bindSelectableProduct use it as
     * the click listener and cast it to ValueChangeListener, and that cast throws if it is still
     * null when a row binds.
     */
    private var cartFragment: CartFragment? = null

    /**
     * Registers this adapter for the config callback and starts the fetch at once. The result may
     * arrive after rows are already on screen, and nothing here calls notifyDataSetChanged, so a
     * new threshold only affects rows bound after it arrives.
     */
    init {
        val builder = UpdateChecker.newBuilder(activity)
        builder.setOnUpdateNeededListener(this)
        builder.buildAndFetch()
    }

    /**
     * Empties and refills the list in place, so the caller's reference and getProducts see the new
     * contents. A null argument leaves the list empty. If the adapter was built with a null list,
     * this does nothing at all, not even a refresh.
     */
    fun updateProducts(products: ArrayList<Product>?) {
        if (this.products != null) {
            this.products.clear()
            if (products != null) {
                this.products.addAll(products)
            }
            this.notifyDataSetChanged()
        }
    }

    /**
     * Returns the selection product type for selection products and 0 for everything else,
     * including a null product. onCreateViewHolder compares the view type against this same value,
     * so the two methods must stay in step.
     */
    override fun getItemViewType(position: Int): Int {
        val product = products?.get(position)

        return if (product?.sugar_type == ProductType.instance.selectionProductType) {
            ProductType.instance.selectionProductType
        } else 0
    }

    /**
     * A null list gives zero rows, so getItemViewType and onBindViewHolder are never asked for a
     * position in that case.
     */
    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    fun setCartFragment(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
    }

    /**
     * Returns the live list, not a copy, so a caller's edits appear on screen only after it calls
     * notifyDataSetChanged or updateProducts.
     */
    fun getProducts(): ArrayList<Product>? {
        return products

    }

    /**
     * Selection rows inflate the layout that has the selection label; every other view type uses
     * the plain cart row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ProductType.instance.selectionProductType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_screen_product_with_selection, parent, false)
            return CartProductSelectionViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_screen_product, parent, false)
            return CartProductViewHolder(view)
        }
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder built. A null entry in the list
     * leaves the recycled row showing whatever it held before.
     */
    override fun onBindViewHolder(parentViewHolder: RecyclerView.ViewHolder, position: Int) {
        val product = products?.get(position)


        if (parentViewHolder is CartProductViewHolder) {
            product?.let {
                bindProduct(product, parentViewHolder)
            }
        } else if (parentViewHolder is CartProductSelectionViewHolder) {
            if (product != null) {
                bindSelectableProduct(product, parentViewHolder)
            }
        }
    }


    /**
     * Fills a plain cart row. Only the first variant is used for the title, price, stock and
     * variant-id tag, and the quantity logic relies on product.quantity and cartMaxQty.
     */
    private fun bindProduct(product: Product, holder: CartProductViewHolder) {
        SessionManager.getSessionToken()
        Glide.with(activity).load(product.image?.src).placeholder(R.drawable.ic_placeholder).into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
        // Only the first variant is read; the product title and quantity are still bound when
        // there is no variant.
        val variant = product.variants?.get(0)

        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product.title
        if (variant != null) {
            // A null variant title hides the label instead of showing blank text.
            if(variant.title==null){
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = variant.title
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE
            } else {
                // Any title containing "Default Title" counts as having no real variant name and
                // is hidden; for example "Default Title" is hidden while "Shade 02" is shown.
                if (!variant.title!!.contains("Default Title")) {
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = variant.title
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE
                }
            }


            // The price is formatted as "Rs. " followed by the raw value, with no rounding or
            // locale formatting.
            holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = "Rs. ${variant.price}"
            // When a compare price exists, it is shown struck through and the selling price
            // switches to the accent color to mark a discount.
            if (variant.compare_at_price != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).paintFlags =
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val color = activity.resources?.getColor(R.color.colorAccent)
                if (color != null)
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_price).textColor = color

                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text = "Rs. ${variant.compare_at_price}"
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.GONE
            }

            // The label is hidden only when inventory is above the threshold. With the default
            // threshold 0, inventory 0 shows the label and 1 hides it. If remote config sets the
            // threshold to 5, inventory 5 shows it and 6 hides it. A null inventory always shows
            // it.
            if (variant.inventory_quantity != null) {
                if (variant.inventory_quantity!!.toInt() > outOfStockThreshold) {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text = activity.resources.getString(R.string.title_out_of_stock)
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text = activity.resources.getString(R.string.title_out_of_stock)
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
            }
        }

        // The per-item cap comes from cartMaxQty; null means no cap, and then the increment button
        // is never greyed here.
        val maxQty: Int? = cartMaxQty?.per_item
        val qty: Int? = product.quantity
        if (qty != null) {
            holder.itemView.findViewById<NumberPicker>(R.id.number_picker).value = qty

            // Branches are checked in order, so with qty 0 and cap 0 the zero branch wins. With
            // cap 5: qty 5 greys increment, qty 7 takes the else branch and also greys increment
            // because 7 > 5, and qty 3 leaves both buttons active.
            when (qty) {
                0 -> {
                    holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                    holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                }
                maxQty -> {
                    holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                    holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                }
                else -> {
                    when {
                        maxQty != null -> if (qty > maxQty) {
                            holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                        } else {
                            holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                        }
                        else -> holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))

                    }
                    holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                }
            }
        }

        // The picker maximum is the larger of the current quantity and the cap, so a quantity
        // already above the cap still fits. For example, qty 7 with cap 5 gives max 7, and qty 3
        // with cap 5 gives max 5. With no cap, max is left as it was.
        if (maxQty != null) {
            if (qty != null) {
                if (qty > maxQty) {
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = qty
                } else {
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = maxQty
                }
            } else {
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = maxQty
            }
        }

        // The picker can go down to 0, which is the value at which onQuantityChanged greys the
        // decrement button.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).min = 0
        if (product.sugar_type == ProductType.instance.selectionProductType) {
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).setOnClickListener(cartFragment)

            holder.itemView.findViewById<TextView>(R.id.text_view_selection).setTag(R.string.tag_clicked_product, product)
        }


        // These tags are the data the fragment's click handler can read from the tapped row view;
        // the variant id is null when the product has no variants.
        holder.itemView.setTag(R.string.tag_variant_id, variant?.id)
        holder.itemView.setTag(R.string.tag_handle, product.handle)
        holder.itemView.setOnClickListener(cartFragment)
        // Requires the fragment set through setCartFragment to implement ValueChangeListener;
        // otherwise the cast throws during binding.
        val listener = cartFragment as ValueChangeListener

        // The product is tagged on the picker because onQuantityChanged passes only the picker
        // view and value to the listener.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setTag(R.string.tag_clicked_product, product)
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setValueChangedListener { value, action ->
            onQuantityChanged(holder, listener, value, action)
        }
    }

    /**
     * Handles a picker change. INCREMENT greys the increment button when the new value equals the
     * cap (with cap 5, a step from 4 to 5 greys it) and re-enables decrement. DECREMENT greys
     * decrement at 0 and re-enables increment. Any other action, including null, skips the
     * recoloring, but the listener is still told the value.
     */
    private fun onQuantityChanged(holder: CartProductViewHolder, listener: ValueChangeListener, value: Int, action: ActionEnum?) {
        when (action) {
            ActionEnum.INCREMENT -> {
                when (value) {
                    cartMaxQty?.per_item -> {
                        holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                    }
                    else -> {
                        holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                    }
                }
                holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))

            }
            ActionEnum.DECREMENT -> {
                when (value) {
                    0 -> {
                        holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                    }
                    else -> {
                        holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                    }
                }
                holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            }
            else -> {
            }
        }
        // The picker is looked up again from the row so the listener gets the view that carries
        // the product tag.
        val numberPickerView = holder.itemView.findViewById<NumberPicker>(R.id.number_picker)

        listener.onItemClick(value, numberPickerView)
    }

    /**
     * Fills a selection row the same way as bindProduct, except the variant title is not bound. It
     * uses the same stock threshold, the same quantity coloring and the same picker limits.
     */
    private fun bindSelectableProduct(product: Product, holder: CartProductSelectionViewHolder) {
        SessionManager.getSessionToken()
        Glide.with(activity).load(product.image?.src).placeholder(R.drawable.ic_placeholder).into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
        // As in bindProduct, only the first variant is read.
        val variant = product.variants?.get(0)

        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product.title
        if (variant != null) {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = "Rs. ${variant.price}"
            if (variant.compare_at_price != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).paintFlags =
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val color = activity.resources?.getColor(R.color.colorAccent)
                if (color != null)
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_price).textColor = color

                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text = "Rs. ${variant.compare_at_price}"
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.GONE
            }

            // Same stock rule as the plain row: the label is hidden only when inventory is above
            // outOfStockThreshold, and a null inventory shows it.
            if (variant.inventory_quantity != null) {
                if (variant.inventory_quantity!!.toInt() > outOfStockThreshold) {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text = activity.resources.getString(R.string.title_out_of_stock)
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text = activity.resources.getString(R.string.title_out_of_stock)
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
            }
        }

        val maxQty: Int? = cartMaxQty?.per_item
        val qty: Int? = product.quantity
        if (qty != null) {
            holder.itemView.findViewById<NumberPicker>(R.id.number_picker).value = qty

            // Same order as bindProduct: zero first, then an exact match with the cap, then the
            // greater-than-cap check for increment.
            when (qty) {
                0 -> {
                    holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                    holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                }
                maxQty -> {
                    holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                    holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                }
                else -> {
                    when {
                        maxQty != null -> {
                            if (qty > maxQty) {
                                holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                            } else {
                                holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                            }
                        }
                        else -> holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))

                    }
                    holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                }
            }
        }

        // The picker maximum is max(qty, cap), so a quantity above the cap is not cut down when it
        // is shown.
        if (maxQty != null) {
            if (qty != null) {
                if (qty > maxQty) {
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = qty
                } else {
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = maxQty
                }
            } else {
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = maxQty
            }
        }

        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).min = 0
        // The tapped label carries the product tag so the fragment, as its click listener, can
        // tell which product was chosen.
        if (product.sugar_type == ProductType.instance.selectionProductType) {
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).setOnClickListener(cartFragment)
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).setTag(R.string.tag_clicked_product, product)
        }


        holder.itemView.setTag(R.string.tag_variant_id, variant?.id)
        holder.itemView.setTag(R.string.tag_handle, product.handle)
        holder.itemView.setOnClickListener(cartFragment)
        // The same precondition as in bindProduct: cartFragment must already be set and must
        // implement ValueChangeListener.
        val listener = cartFragment as ValueChangeListener
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setTag(R.string.tag_clicked_product, product)
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setValueChangedListener { value, action ->
            onSelectableQuantityChanged(holder, listener, value, action)
        }
    }

    /**
     * Mirrors onQuantityChanged for selection rows. The cap check uses equality, so a value
     * stepped up past the cap leaves increment active, and the listener always receives the value
     * and the picker.
     */
    private fun onSelectableQuantityChanged(holder: CartProductSelectionViewHolder, listener: ValueChangeListener, value: Int, action: ActionEnum?) {
        when (action) {
            ActionEnum.INCREMENT -> {
                when (value) {
                    cartMaxQty?.per_item -> {
                        holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                    }
                    else -> {
                        holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                    }
                }
                holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))

            }
            ActionEnum.DECREMENT -> {
                when (value) {
                    0 -> {
                        holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                    }
                    else -> {
                        holder.itemView.findViewById<Button>(R.id.decrement).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                    }
                }
                holder.itemView.findViewById<Button>(R.id.increment).setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            }
            else -> {
            }
        }
        val numberPickerView = holder.itemView.findViewById<NumberPicker>(R.id.number_picker)

        listener.onItemClick(value, numberPickerView)
    }

    /**
     * The threshold is replaced only when the remote value is a non-blank string; a blank or
     * whitespace value keeps the current threshold, which is 0 unless an earlier fetch changed it.
     * Rows already bound keep their old label until they are bound again.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStock = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if ((outOfStock.asString() != null) && (outOfStock.asString().trim().isNotEmpty())) {
            outOfStockThreshold = outOfStock.asLong()
        }
    }

    /**
     * A failed fetch leaves outOfStockThreshold unchanged, so stock labels keep using the
     * threshold that was already in place.
     */
    override fun onFailure() {
        //No use
    }
}
