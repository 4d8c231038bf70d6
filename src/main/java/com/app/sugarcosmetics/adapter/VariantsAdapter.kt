/*
 * Shows a product's variants as round swatches in a RecyclerView, each drawn either as a solid
 * colour from its hex code or as an image loaded with Glide, and rings the selected variant with a
 * circle background. Construction starts a remote-config fetch through UpdateChecker, and
 * onConfigFetched may replace the out-of-stock threshold that onBindViewHolder compares against
 * each variant's inventory to show or hide a marker. Every swatch sends its clicks to the
 * ProductFragment. setSelectedVariantId only stores the id, so the highlight moves only after the
 * items are rebound.
 */
package com.app.sugarcosmetics.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.app.sugarcosmetics.viewholder.SwatchVariantViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class VariantsAdapter(
        private val activity: ProductScreenActivity,
        private var variants: ArrayList<Variants>?,
        private val productFragment: ProductFragment,
        outOfStockQuantity: Long?
) : RecyclerView.Adapter<SwatchVariantViewHolder>(), OnUpdateNeededListener {

    /**
     * Stays 0 until remote config supplies a non-blank value; at 0, any variant with positive
     * stock hides the marker.
     */
    private var outOfStockQuantity: Long = 0L
    private var clickedVariant: Variants? = null
    /**
     * Compared with each variant's id as a string; null, or an id no variant has, means no swatch
     * is highlighted.
     */
    private var selectedVariantId: String? = ""
    init {
        val builder = UpdateChecker.newBuilder(activity).apply {
            setOnUpdateNeededListener(this@VariantsAdapter)
        }
        // Until onConfigFetched runs, binds use the starting threshold of 0.
        builder.buildAndFetch()
    }

    override fun onBindViewHolder(holder: SwatchVariantViewHolder, holderPosition: Int) {
        val variant = variants?.get(holderPosition)

        // A null variant, or a swatch_type other than "1" or "0", leaves the swatch image
        // untouched.
        when {
            // Colour swatch drawn from the hex code
            variant?.swatch_type=="1" -> {

                val gradientDrawable = GradientDrawable().apply {
                    // Color.parseColor throws IllegalArgumentException for a hex code it cannot
                    // parse, such as one without a leading '#'.
                    setColor(Color.parseColor(variant.hexCode))
                    shape = GradientDrawable.OVAL
                    gradientRadius = (holder.variantImage.width/2).toFloat()
                }
                holder.variantImage.background = gradientDrawable
            }
            // Image swatch loaded from its URL
            variant?.swatch_type=="0" -> {
                variant.let {
                    // Skipping the memory cache makes each bind load again through Glide; the
                    // circle crop matches the oval shape of colour swatches.
                    Glide.with(this@VariantsAdapter.activity).load(it.swatch_url)
                            .placeholder(R.drawable.ic_placeholder)
                            .skipMemoryCache(true)
                            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                            .into(holder.variantImage)
                }
            }
        }
        holder.variantLayout.setOnClickListener(productFragment)
        // The variant is stored under the R.string.tag_variant key, so a click listener can tell
        // which variant the tapped swatch holds.
        holder.variantLayout.setTag(R.string.tag_variant, variant)



        // Example: selectedVariantId "42" and a variant whose id is 42 get the circle, since the
        // id is compared through toString whatever its type.
        if (selectedVariantId != null && (variant != null && variant.id != null) && selectedVariantId == variant.id.toString()) {
            holder.itemView.setBackground(activity.resources.getDrawable(R.drawable.drawable_circle))
        } else {
            holder.itemView.setBackground(activity.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance))
        }

        // The marker is hidden only while the stock exceeds the remote-config threshold
        variant?.inventory_quantity?.let {

            // Example with a threshold of 5: stock 6 hides the marker, while stock 5 or 0 shows
            // it.
            if (it.toInt() > outOfStockQuantity) {
                holder.checkImage.visibility = View.GONE
            } else {
                holder.checkImage.visibility = View.VISIBLE
            }
        } ?: run {
            // A variant without an inventory figure is treated like one at or below the threshold
            // and shows the marker.
            holder.checkImage.visibility = View.VISIBLE
        }

        holder.itemView.setTag(R.string.tag_clicked_variants, clickedVariant)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchVariantViewHolder {
        return SwatchVariantViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_variants, parent, false))
    }


    fun setSelectedVariantId(selectedVariantId: String?) {
        this.selectedVariantId = selectedVariantId
    }

    override fun getItemCount(): Int {
        return variants?.size ?: 0
    }

    /**
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    override fun getItemViewType(position: Int) = position

    /**
     * A failed fetch keeps whatever threshold is already set.
     */
    override fun onFailure() {
    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {

        val remoteConfigValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)


        remoteConfigValue.asString()?.let {

            // A blank value keeps the previous threshold; swatches already on screen keep their
            // marker until they are bound again.
            if (it.trim().isNotEmpty()) {
                this.outOfStockQuantity = remoteConfigValue.asLong()
            }
        }


    }
}
