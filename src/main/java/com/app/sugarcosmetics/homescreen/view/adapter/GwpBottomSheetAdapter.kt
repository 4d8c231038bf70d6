/*
 * Lists selectable gift products in a bottom sheet. Each row shows the image, the title, the first
 * variant's title and price, and a radio button. A radio is checked when its product id equals the
 * id given to setSelectedProductId. The selection is only stored here, so after changing it the
 * caller must refresh rows for the checks to move. The radio and the whole row both carry the
 * product as a tag and share the listener from setClickListener; rows bound before that is set get
 * a null listener.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.holder.GwpBottomSheetProductViewHolder
import com.bumptech.glide.Glide

class GwpBottomSheetAdapter(
    private val activity: AppCompatActivity,
    private val products: ArrayList<Product>?
) :
    RecyclerView.Adapter<GwpBottomSheetProductViewHolder>() {
    /**
     * A null selection also matches a product whose id is null, or a null product, because the
     * check is plain equality.
     */
    private var selectedProductId: Long? = null
    private var clickListener: View.OnClickListener? = null

    override fun onBindViewHolder(holder: GwpBottomSheetProductViewHolder, position: Int) {
        // A null products list reports zero items, so get is only reached when the list exists.
        val product = products?.get(position)

        Glide.with(activity)
            .load(product?.image?.src)
            .skipMemoryCache(true)
            .dontAnimate()
            .centerCrop()
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
        val variant = product?.variants?.getOrNull(0)
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text =
            product?.title
        variant?.title?.let {
            // Blank titles and "Default Title" with surrounding spaces are hidden too; a title
            // that is shown is written untrimmed.
            if (it.trim().equals("Default Title") || it.trim().isEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                    View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = it
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                    View.VISIBLE
            }
        } ?: run {
            // With no title this writes null, which leaves the field empty; visibility is not
            // changed here.
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = variant?.title
        }

        // The price is shown without a currency prefix, and with no variant the text comes from
        // interpolating null.
        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text =
            "${variant?.price}"
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_gwp_product)
            .setTag(R.string.tag_clicked_gwp_bottom_sheet_product, product)
        // The same tag is set on the radio and the row, so the listener gets the product whichever
        // one was tapped.
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkbox_product)
            .setTag(R.string.tag_clicked_gwp_bottom_sheet_product, product)
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkbox_product).isChecked =
            selectedProductId == product?.id
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkbox_product)
            .setOnClickListener(clickListener)
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_gwp_product)
            .setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GwpBottomSheetProductViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_cart_screen_gwp_bottom_sheet_product, parent, false)
        return GwpBottomSheetProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    /**
     * Only stores the id; a row's check changes on its next bind.
     */
    fun setSelectedProductId(selectedProductId: Long?) {
        this.selectedProductId = selectedProductId
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }
}
