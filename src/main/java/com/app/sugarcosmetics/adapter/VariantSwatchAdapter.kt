/*
 * Shows a product's variants as round swatches, either a colour-filled oval or a circle-cropped
 * image. It rings the one whose id matches selectedVariantId, which starts as the kit variant from
 * sugarOptions. Each swatch's container carries as tags its position, the variant, this adapter,
 * the variants RecyclerView, sugarOptions and selectedIndex, so the shared clickListener gets all
 * of these from the tapped view alone. Setting the selection does not refresh rows; the caller
 * must notify the adapter.
 */
package com.app.sugarcosmetics.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList

class VariantSwatchAdapter(
    private val context: AppCompatActivity,
    private var variants: ArrayList<Variants>?,
    productId: Long,
    private val clickListener: View.OnClickListener?,
    private val sugarOptions: SugarOptions?,
    private val variantsRecyclerView: RecyclerView,
    private val selectedIndex: Int?
) : RecyclerView.Adapter<VariantSwatchAdapter.ViewHolder>() {


    private var selectedVariantId = ""

    init {
        // When sugarOptions or its kit variant is missing, toString() gives the text "null". That
        // matches no variant id, so no swatch starts ringed.
        selectedVariantId = sugarOptions?.product_options_kit?.variant_id.toString()
    }


    /**
     * Holds no view references, so onBindViewHolder looks up the image and the container with
     * findViewById on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val variant = variants?.get(position)
        // swatch_type 1.0 is a plain colour swatch, 0.0 an image swatch
        val swatchType = variant?.swatch_type?.toDouble()
        if (swatchType == 1.0) {
            val gradientDrawable = GradientDrawable()
            val color = Color.parseColor(variant?.hexCode)
            gradientDrawable.setColor(color)
            gradientDrawable.setShape(GradientDrawable.OVAL)
            gradientDrawable.setGradientRadius((holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_variant).width / 2).toFloat())
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_variant)
                .setBackground(gradientDrawable)

        } else if (swatchType == 0.0) {
            // Glide's circleCropTransform makes image swatches round to match the oval colour
            // swatches. skipMemoryCache(true) reloads them from the disk cache or the network on
            // each bind.
            Glide.with(context).load(variant?.swatch_url).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_variant))
        }

        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_selection_combo_box)
            .setTag(R.string.tag_position_select_variant_adapter, position)
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_selection_combo_box)
            .setOnClickListener(clickListener)
        // The keyless setTag stores the adapter in the view's default tag slot, separate from the
        // keyed tags around it.
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_selection_combo_box)
            .setTag(this)
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_selection_combo_box)
            .setTag(R.string.tag_clicked_variants, variant)
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_selection_combo_box)
            .setTag(R.string.rv, variantsRecyclerView)
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_selection_combo_box)
            .setTag(R.string.tag_sugar_options, sugarOptions)
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_selection_combo_box)
            .setTag(R.string.tag_index, selectedIndex)
        // Every branch sets a background, so a recycled holder never keeps the ring of the variant
        // it showed before. Ids are compared as text with selectedVariantId.
        if (variant?.id != null) {
            if (selectedVariantId == variant?.id.toString()) {
                holder.itemView.background = context.resources.getDrawable(R.drawable.drawable_circle)
            } else {
                holder.itemView.background =
                    context.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance)
            }
        } else {
            holder.itemView.background =
                context.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_select_variant_vone,
                parent,
                false
            )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = variants?.size ?: 0

    /**
     * Only stores the id; rows show the new ring after they are rebound.
     */
    fun setSelectedVariantId(id: String) {
        this.selectedVariantId = id

    }
}
