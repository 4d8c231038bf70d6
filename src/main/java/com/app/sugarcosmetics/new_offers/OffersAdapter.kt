/*
 * Binds the "for you" offer list to image cards sized from the screen width. The size is computed
 * once in init, applied to every inflated row, and each bind loads the image with Glide and
 * attaches click handlers.
 */
package com.app.sugarcosmetics.new_offers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.new_offer.ForYouDTO
import com.app.sugarcosmetics.offerclick.OfferClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mohan.ribbonview.RibbonView

class OffersAdapter(private val newOffersScreen: new_offers,
                    private val clickListener: View.OnClickListener,
    private val forYouItems: java.util.ArrayList<ForYouDTO>?,
private val offerClickListener: OfferClickListener): RecyclerView.Adapter<OffersViewHolder>()  {

    /**
     * Both stay null if newOffersScreen had no resources or display metrics at construction. The
     * casts in onCreateViewHolder then throw.
     */
    private var height: Int? = null
    private var width: Int? = null

    /**
     * Cards are the screen width minus 50 px, with height at 75% of that width. For example, 1080
     * gives 1030 × 772, because 772.5 is truncated.
     */
    init {
        val displayMetrics = newOffersScreen.resources?.displayMetrics
        width = displayMetrics?.widthPixels?.minus(50)
        height = width?.let { (it * 0.75f).toInt() }
    }

    override fun onBindViewHolder(holder:OffersViewHolder, position: Int) {
        // A null list gives an item count of 0, so binding with a null list does not happen.
        val item = forYouItems?.get(position)
        // Skipping the memory cache makes each bind decode the image again instead of reusing a
        // cached copy.
        Glide.with(newOffersScreen).load(item?.offers_img_url).skipMemoryCache(true).transform(
            RoundedCorners(
                newOffersScreen.resources.getDimensionPixelSize(R.dimen.eight_dp)
            )
        ).placeholder(R.drawable.ic_placeholder).into(
            holder.itemView.findViewById<AppCompatImageView>(
                R.id.root_main1
            )
        )

        // A null item or code shows the literal text "null".
        holder.itemView.findViewById<RibbonView>(R.id.ribbonView).text = item?.code.toString()
        // The item and its position are stored as tags so clickListener can read them back from
        // the clicked view.
        holder.itemView.findViewById<AppCompatImageView>(R.id.root_main1).setTag(R.string.tag_forYou,item)
        holder.itemView.findViewById<AppCompatImageView>(R.id.root_main1).setTag(R.string.tag_forYou_position,position)
        // The whole row routes clicks to newOffersScreen, so that type must implement
        // View.OnClickListener.
        holder.itemView.setOnClickListener(newOffersScreen)
        holder.itemView.findViewById<AppCompatImageView>(R.id.root_main1).setOnClickListener(clickListener)
        holder.itemView.findViewById<RibbonView>(R.id.ribbonView).setOnClickListener(clickListener)
        // This listener replaces the one set just above. It looks up the item again at click time,
        // using the position captured when the row was bound.
        holder.itemView.findViewById<RibbonView>(R.id.ribbonView).setOnClickListener {
            forYouItems?.get(position)?.let {
                offerClickListener.onForYouClick(position, it)
            }
        }
    }


    /**
     * A null list is treated as empty.
     */
    override fun getItemCount(): Int {
        return forYouItems?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OffersViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.adapter_offers_layout, parent, false)
            .let {
                it.layoutParams.height = height as Int
                it.layoutParams.width = width as Int
                OffersViewHolder(it)

            }
    }
}
