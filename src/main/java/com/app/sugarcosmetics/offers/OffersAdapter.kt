/*
 * Binds each offer to a single rounded image, sized from the screen width and a fixed
 * height-to-width ratio. The inflated item root is itself the image view and is cast to
 * AppCompatImageView on bind. Each image carries its offer as a tag and reports taps to
 * OffersActivity.
 */
package com.app.sugarcosmetics.offers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.offers.OfferResBody
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Height over width, which is two thirds.
 */
private const val ratio = 1200.0f / 1800.0f

class OffersAdapter(
    private val offersActivity: OffersActivity,
    private val offers: ArrayList<OfferResBody>?
) : RecyclerView.Adapter<OffersViewHolder>() {

    /**
     * On a 1080 px screen the width is 1040 and the height is 1040 × 0.667 ≈ 693 px after
     * truncation.
     */
    private var itemWidth: Int? = offersActivity.resources?.displayMetrics?.widthPixels?.minus(40)
    private var itemHeight: Int? = itemWidth?.times(ratio)?.toInt()

    override fun onBindViewHolder(holder: OffersViewHolder, position: Int) {
        val offerBody = offers?.get(position)
        Glide.with(offersActivity)
            .load(offerBody?.image)
            .skipMemoryCache(true)
            .transform(
                RoundedCorners(
                    offersActivity.resources.getDimensionPixelSize(R.dimen.eight_dp)
                )
            )
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView as AppCompatImageView)

        // OffersActivity.onClick reads this tag back to find the offer's link.
        holder.itemView.setTag(R.string.tag_offers_body, offerBody)
        holder.itemView.setOnClickListener(offersActivity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_offers, parent, false)

        itemView.layoutParams.height = itemHeight as Int
        itemView.layoutParams.width = itemWidth as Int

        return OffersViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return offers?.size ?: 0
    }
}
