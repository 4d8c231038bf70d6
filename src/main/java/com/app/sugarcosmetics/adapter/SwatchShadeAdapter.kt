/*
 * Lists a product's variants as title-only swatches on a primary-coloured card for the shade
 * screen, and outlines the row whose id equals selectedVariantId. Each row's layout sends taps to
 * the activity, with the variant as a tag. setSelectedVariantId only stores the new id, so the
 * caller must rebind rows for the outline to move.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity
import com.app.sugarcosmetics.viewholder.SwatchViewHolder
import java.util.ArrayList

class SwatchShadeAdapter(
    private val variants: ArrayList<Variants>?,
    private val activity: SwatchesShadeActivity
) : RecyclerView.Adapter<SwatchViewHolder>() {

    /**
     * Starts at 0, so until a selection is set only a variant with id 0 is outlined. A null
     * selection outlines every variant whose id is null.
     */
    private var selectedVariantId: Long? = 0
    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {
        val variant = variants?.get(position)
        holder.cardView.setCardBackgroundColor(activity.resources.getColor(R.color.colorPrimary))
        holder.swatchText.text = variant?.title

        holder.swatchLayout.setOnClickListener(this.activity)
        holder.swatchLayout.setTag(R.string.tag_variant, variant)
        if (selectedVariantId ==variant?.id) {
            holder.itemView.background =
                activity.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
        } else {
            holder.itemView.background =
                activity.resources.getDrawable(R.drawable.drawable_rounded_corner_with_transparent_color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_swatch, parent, false)
        return SwatchViewHolder(view)
    }

    override fun getItemCount(): Int = variants?.size ?: 0
    fun setSelectedVariantId(id: Long?) {
        this.selectedVariantId = id

    }
}
