/*
 * Binds a bottom sheet's sort options into rows of a label plus an icon, and styles the row whose
 * label equals selectedLabel as chosen. The chosen row gets white text on black with a selected
 * icon. Every other row gets primary-colour text on a transparent background with an unselected
 * icon. The row, its icon and its label each carry the row's SortType as a tag and forward clicks
 * to the fragment, which can read that tag.
 */
package com.app.sugarcosmetics.collections

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sort.SortType
import java.util.ArrayList
import org.jetbrains.anko.textColor

class SortTypeAdapter(
    private val fragment: SortBottomSheet,
    private val sortTypes: ArrayList<SortType>?
) : RecyclerView.Adapter<CollectionViewHolder3>() {

    /**
     * Compared with each row's label using Kotlin's nullable equals, so a null here matches a row
     * whose label is also null.
     */
    private var selectedLabel: String? = ""

    override fun onBindViewHolder(holder: CollectionViewHolder3, position: Int) {
        val sortType = sortTypes?.get(position)
        holder.itemView.findViewById<TextView>(R.id.textview_filter).text = sortType?.label
        // The match is exact and case-sensitive.
        if (selectedLabel.equals(sortType?.label)) {
            holder.itemView.resources?.getColor(R.color.white)?.let {
                holder.itemView.findViewById<TextView>(R.id.textview_filter).textColor = it
                holder.itemView.setBackgroundColor(fragment.resources.getColor(R.color.black))
            }
            // Icons are picked by exact label text. A label outside these five keeps whatever icon
            // the reused view last showed, so a new sort option needs a branch here and in the
            // unselected chain.
            if(sortType?.label.equals("Relevance")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_relevance_selected))
            }
            else if(sortType?.label.equals("Price: Low to High")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_pricelowtohigh_selected))
            }
            else if(sortType?.label.equals("Price: High to Low")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_pricehightolow_selected))
            }
            else if(sortType?.label.equals("Highest Rated")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_highestrated_selected))
            }
            else if(sortType?.label.equals("Newest First")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_newest_selected))
            }

        } else {
            // The background and colour are reset on every bind because holders are reused;
            // without this, a row that was once selected would keep its black background.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.itemView.resources?.getColor(R.color.colorPrimary)?.let {
                holder.itemView.findViewById<TextView>(R.id.textview_filter).textColor = it
            }
            if(sortType?.label.equals("Relevance")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_relevance_unselected))
            }
            else if(sortType?.label.equals("Price: Low to High")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_pricelowtohigh_unselected))
            }
            else if(sortType?.label.equals("Price: High to Low")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_pricehightolow_unselected))
            }
            else if(sortType?.label.equals("Highest Rated")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_highestrated_unselected))
            }
            else if(sortType?.label.equals("Newest First")) {
                holder.itemView.findViewById<ImageView>(R.id.image_sort).setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_newest_unselected))
            }
        }
        // Tagging all three views lets the fragment read the same SortType whichever one was
        // tapped.
        holder.itemView.setTag(R.string.tag_clicked_filter, sortType)
        holder.itemView.setOnClickListener(fragment)
        holder.itemView.findViewById<ImageView>(R.id.image_sort)
            .setTag(R.string.tag_clicked_filter, sortType)
        holder.itemView.findViewById<ImageView>(R.id.image_sort).setOnClickListener(fragment)
        holder.itemView.findViewById<TextView>(R.id.textview_filter).setTag(R.string.tag_clicked_filter, sortType)
        holder.itemView.findViewById<TextView>(R.id.textview_filter).setOnClickListener(fragment)
    }

    /**
     * The view is inflated unattached; RecyclerView adds it to the list itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder3 {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_collection_bottom_sheet, parent, false)
        return CollectionViewHolder3(view)
    }

    /**
     * Only stores the label; rows restyle only after the caller notifies the adapter to rebind.
     */
    fun setSelectedLabel(selectedLabel: String?) {
        this.selectedLabel = selectedLabel
    }

    /**
     * There are zero rows when the list is null.
     */
    override fun getItemCount() = sortTypes?.size ?: 0
}
