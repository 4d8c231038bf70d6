/*
 * Shows offers as fixed-size image cards in a RecyclerView hosted by new_offers, each with a
 * ribbon showing the offer code. Card size is worked out once from the screen width when the
 * adapter is created. Each bound card stores its offer and position as tags on its image. Taps go
 * to new_offers for the card, to the given OnClickListener for the image, and to
 * onClickGeneralOffer for the ribbon.
 */
package com.app.sugarcosmetics.new_offers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO
import com.app.sugarcosmetics.offerclick.OfferClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.android.synthetic.main.adapter_offers_layout.view.*

class NewOffersAdapter(
    private val newOffers: new_offers,
    private val onClickListener: View.OnClickListener,
    private val offers: ArrayList<GeneralOffersDTO>?,
    private val onClickGeneralOffer: OfferClickListener
) : RecyclerView.Adapter<NewOffersViewHolder>() {

    // Screen width minus 50 px. On a 1080 px screen this is 1030, and itemHeight becomes 772,
    // since 1030 × 0.75 = 772.5 is truncated.
    private var itemWidth: Int? = newOffers.resources?.displayMetrics?.widthPixels?.minus(50)
    private var itemHeight: Int? = itemWidth?.times(0.75f)?.toInt()

    // Looks up the offer at the tapped position and forwards it together with that position; a
    // null list or null entry means no call is made.
    private fun onItemClick(position: Int) {
        offers?.get(position)?.let { offer ->
            onClickGeneralOffer.onGeneralOfferClick(position, offer)
        }
    }

    override fun onBindViewHolder(holder: NewOffersViewHolder, position: Int) {
        val offerBody = offers?.get(position)
        // skipMemoryCache makes Glide load again on each bind instead of reusing decoded images
        // held in memory; the placeholder shows until the image arrives.
        Glide.with(newOffers)
            .load(offerBody?.offers_img_url)
            .skipMemoryCache(true)
            .transform(
                RoundedCorners(
                    newOffers.resources.getDimensionPixelSize(R.dimen.eight_dp)
                )
            )
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.root_main1)

        holder.itemView.ribbonView.apply {
            text=offerBody?.code
        }

        // These tags let the shared onClickListener recover which offer and which index the tapped
        // image belongs to.
        holder.itemView.root_main1.setTag(R.string.tag_other, offerBody)
        holder.itemView.root_main1.setTag(R.string.tag_others_position, position)
        holder.itemView.setOnClickListener(newOffers)
        holder.itemView.root_main1.setOnClickListener(onClickListener)
        holder.itemView.ribbonView.setOnClickListener(onClickListener)
        // The ribbon's last-set listener is this lambda, which reports the tap through onItemClick
        // using the position bound here.
        holder.itemView.ribbonView.setOnClickListener { onItemClick(position) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewOffersViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_offers_layout, parent, false)

        // Every card gets the same size from the values computed at construction, whatever the
        // layout file declares.
        itemView.layoutParams.height = itemHeight as Int
        itemView.layoutParams.width = itemWidth as Int

        return NewOffersViewHolder(itemView)

    }


    override fun getItemCount(): Int {

        // A null list shows as an empty one.
        return offers?.size ?: 0

    }
}
