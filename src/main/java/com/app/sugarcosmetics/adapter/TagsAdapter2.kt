/*
 * Shows up to the first two strings of a tag list as labels in a RecyclerView, with readable text
 * and a background tint chosen per tag. onCreateViewHolder inflates one item layout and
 * getItemCount caps how many items exist. onBindViewHolder turns the tag at a position into a
 * title, then picks a tint colour by matching the tag's lowercased, trimmed form against the
 * constants in Constants.TagsForUi.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants

import java.util.Locale

/**
 * The adapter keeps the list it is given and never copies or changes it, so later edits to that
 * list show only after the adapter is notified.
 */
class TagsAdapter2(private val tags: ArrayList<String>?) :
        RecyclerView.Adapter<TagsViewHolder2>(), View.OnClickListener {

    override fun onBindViewHolder(holder: TagsViewHolder2, position: Int) {
        // tags can be null, but getItemCount then reports 0, so binding only happens with a list
        // present.
        val tag = tags?.get(position)
        // Underscores become spaces and only the first character is uppercased, so "only_few_left"
        // is shown as "Only few left".
        val tagTitle = tag.toString().replace("_", " ").capitalize()
        holder.tagsView.text = tagTitle

        tag?.let {
            // The tag is lowercased with the default locale and trimmed before comparison, so a
            // constant matches only if it is written in that form.
            val tagPosition = it.lowercase(Locale.getDefault()).trim()

            // There is no else branch, so a tag equal to none of the constants leaves the label's
            // background tint as it already is.
            when (tagPosition) {
                // Each branch sets the background tint list, so the drawable's shape stays and
                // only its colour changes.
                Constants.TagsForUi.NEW -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorNew
                        )
                Constants.TagsForUi.TRENDING -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorTrending
                        )
                Constants.TagsForUi.VIEWERS_CHOICE -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorViewersChoice
                        )
                Constants.TagsForUi.OFFER -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorOffer
                        )
                Constants.TagsForUi.BESTSELLER -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorBestSeller
                        )
                Constants.TagsForUi.ONLY_FEW_LEFT -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorOnlyFewLeft
                        )
                Constants.TagsForUi.SELLING_LIKE_HOT_CAKES -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorSellingLikeHotCakes
                        )
                Constants.TagsForUi.FEATURED -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorFeature
                        )
                Constants.TagsForUi.SOLD_OUT -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorSoldOut
                        )
                Constants.TagsForUi.MADE_IN_GERMANY -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorGermany
                        )
                Constants.TagsForUi.MADE_IN_ITALY -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorItaly
                        )
                Constants.TagsForUi.MADE_IN_KOREA -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorKorea
                        )
                Constants.TagsForUi.MADE_IN_INDIA -> holder.tagsView.backgroundTintList =
                        ContextCompat.getColorStateList(
                                holder.itemView.context,
                                R.color.colorKorea
                        )
            }
        }

    }

    /**
     * Every item uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tags_recycler_item, parent, false)
        return TagsViewHolder2(view)
    }


    override fun getItemCount(): Int {
        // At most two tags are shown
        tags?.size?.run {
            // Example: five tags give 2, one tag gives 1, and an empty list gives 0.
            return if (this < 2) this else 2
        }
        // Reached only when tags is null, because a non-null size returns from inside run.
        return 0
    }

    override fun onClick(view: View?) {

    }
}
