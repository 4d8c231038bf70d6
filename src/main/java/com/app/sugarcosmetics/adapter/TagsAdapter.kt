/*
 * Renders product tags as coloured badges, at most two per list. Each tag string is lowercased and
 * trimmed, then matched against the Constants.TagsForUi values to pick one colour, which is
 * applied both to the text background and as the tint of the badge image. The tag's own wording is
 * shown as given, except for SOLD_OUT, whose text is reformatted.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import org.jetbrains.anko.backgroundColor

/**
 * tags may be null; getItemCount then reports 0, so onBindViewHolder is never reached.
 */
class TagsAdapter(private var tags: ArrayList<String>?) :
    RecyclerView.Adapter<TagsViewHolder>(), View.OnClickListener {

    override fun onClick(v: View?) {
    }

    override fun onBindViewHolder(holder: TagsViewHolder, position: Int) {
        val item =
            tags?.get(position)
        // Only the match key is normalised, so " New " and "new" land in the same branch while the
        // original string is what the user sees.
        val text = item?.toLowerCase()?.trim()

        holder.tagsText.text = item
        // A tag that matches no constant gets no colour here, so the badge keeps the layout's
        // defaults or the colours left from the tag this recycled holder showed before.
        when (text) {
            Constants.TagsForUi.NEW -> {
                // Each branch reads its colour twice: once as a plain colour for the text
                // background and once as a ColorStateList for the image tint.
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorNew)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorNew)
            }
            Constants.TagsForUi.TRENDING -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorTrending)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorTrending)
            }
            Constants.TagsForUi.VIEWERS_CHOICE -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorViewersChoice)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(
                        holder.itemView.context,
                        R.color.colorViewersChoice
                    )
            }
            Constants.TagsForUi.OFFER -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorOffer)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorOffer)
            }
            Constants.TagsForUi.BESTSELLER -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorBestSeller)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorBestSeller)
            }
            Constants.TagsForUi.ONLY_FEW_LEFT -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorOnlyFewLeft)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(
                        holder.itemView.context,
                        R.color.colorOnlyFewLeft
                    )
            }
            Constants.TagsForUi.SELLING_LIKE_HOT_CAKES -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorSellingLikeHotCakes)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(
                        holder.itemView.context,
                        R.color.colorSellingLikeHotCakes
                    )
            }
            Constants.TagsForUi.FEATURED -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorFeature)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorFeature)
            }
            Constants.TagsForUi.SOLD_OUT -> {
                // Underscores become spaces and the first character is upper-cased, so a raw
                // "ab_cd" reads "Ab cd"; the other characters keep their case.
                holder.tagsText.text = item.toString().replace("_", " ").capitalize()
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorSoldOut)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorSoldOut)
            }
            Constants.TagsForUi.MADE_IN_GERMANY -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorGermany)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorGermany)
            }
            Constants.TagsForUi.MADE_IN_ITALY -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorItaly)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorItaly)
            }
            Constants.TagsForUi.MADE_IN_KOREA -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorKorea)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorKorea)
            }
            Constants.TagsForUi.MADE_IN_INDIA -> {
                holder.tagsText.backgroundColor = holder.tagsText.resources.getColor(R.color.colorIndia)
                holder.tagsImage.supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorIndia)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder {
        return TagsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tags_recycler_product_item,
                parent,
                false
            )
        )
    }

    // At most two tags are shown
    override fun getItemCount(): Int {
        // Example: 5 tags give 2, 1 tag gives 1, an empty list gives 0, and null skips the let and
        // reaches the final 0; since positions stop at 1, only the first two tags are ever bound.
        val count = tags?.size
        count?.let {
            return if (count < 2) {
                count
            } else {
                2
            }
        }
        return 0
    }
}
