/*
 * Shows a product's variants as swatches, each a colour block or an image with the variant's
 * title, and outlines the one whose id matches selectedVariantId. A caller sets the selection with
 * setSelectedVariantId and must then rebind the rows, since the adapter does not notify
 * RecyclerView itself. The next bind of the newly selected row logs a shade change. Taps go to the
 * clickListener passed in, which receives the variant as a tag on the tapped layout.
 */
package com.app.sugarcosmetics.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.viewholder.SwatchViewHolder
import com.bumptech.glide.Glide
import java.util.ArrayList

class SwatchAdapter(
    private val variants: ArrayList<Variants>?,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<SwatchViewHolder>() {

    /**
     * Starts empty, so the first call to setSelectedVariantId only records a selection and never
     * marks a shade change.
     */
    private var selectedVariantId: String? = ""
    private var shadeChangePending = false
    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {
        val variant = variants?.get(position)
        // swatch_type 1.0 is a plain colour swatch, 0.0 an image swatch
        var swatchType = variant?.swatch_type?.toDouble()
        if (swatchType == 1.0) {
            val gradientDrawable = GradientDrawable()
            // Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException
            // for a colour it cannot parse.
            val optionColor = Color.parseColor(
                variant?.hexCode
            )
            gradientDrawable.setColor(optionColor)
            gradientDrawable.setShape(GradientDrawable.RECTANGLE)
            holder.swatchImage.background = gradientDrawable
        } else if (swatchType == 0.0) {
            Glide.with(holder.itemView.context).load(variant?.swatch_url).centerCrop().skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.swatchImage)
        }
        holder.swatchText.text = variant?.title

        holder.swatchLayout.setOnClickListener(clickListener)
        holder.swatchLayout.setTag(R.string.tag_variant, variant)
        // With no selection or no variant id, the background is left as it was. Ids are compared
        // as text, so a numeric id 42 matches the selection "42".
        if (selectedVariantId != null && variant?.id != null) {
            var isSelected = (selectedVariantId == variant?.id.toString())
            if (isSelected) {
                // Logged once after the selection changes, not on rebinds from scrolling.
                if (shadeChangePending) {
                    shadeChangePending = false
                    AnalyticsTracker.logShadeChanged(holder.itemView.context, position.toString(),variant?.title.toString())
                }

                holder.itemView.background =
                    holder.itemView.context.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
            } else {
                holder.itemView.background =
                    holder.itemView.context.resources.getDrawable(R.drawable.drawable_rounded_corner_with_transparent_color)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_swatch, parent, false)
        return SwatchViewHolder(view)
    }

    override fun getItemCount(): Int = variants?.size ?: 0

    /**
     * Returning the position gives every row its own view type, so a recycled holder is only
     * reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = position

    fun setSelectedVariantId(variantId: String?) {
        // Example: going from "" to "12" leaves nothing pending. Going from "12" to "34" marks a
        // change, which the next bind of the row with id 34 logs. Setting the same id again
        // changes nothing.
        if (!this.selectedVariantId.isNullOrEmpty() && variantId != this.selectedVariantId) shadeChangePending = true
        this.selectedVariantId = variantId
    }
}
