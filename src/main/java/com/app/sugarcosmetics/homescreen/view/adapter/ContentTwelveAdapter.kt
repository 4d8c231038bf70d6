/*
 * Binds a list of ContentData into adapter_layout_twelve rows that show the item's mediaUrl image
 * and its mediaText as a title. All rows share one click listener. Each row view carries tags for
 * its index, the item, the title text, and the adapter-wide layout type, parent item index and
 * section title, which the listener reads from the clicked view. A null list yields zero rows.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.holder.LayoutTwelveViewHolder
import com.bumptech.glide.Glide

class ContentTwelveAdapter(
    private var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private val mainItemIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) : RecyclerView.Adapter<LayoutTwelveViewHolder>() {

    /**
     * Index i comes from getItemCount, which is 0 for a null list, so binding only happens when
     * items is present.
     */
    override fun onBindViewHolder(holder: LayoutTwelveViewHolder, i: Int) {
        val item = items?.get(i)

        //glide item image
        Glide.with(holder.itemView.context)
            .load(item?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_header_twelve))

        // load data
        val textTitle = holder.itemView.findViewById<TextView>(R.id.text_view_title_twelve)
        // A null item or mediaText sets null text, which a TextView shows as empty.
        textTitle.text = item?.mediaText

        // click listener
        holder.itemView.setOnClickListener(clickListener)
        // mediaText is tagged both inside the item and under its own key, so a listener can read
        // the title without unpacking the item.
        holder.itemView.setTag(R.string.tag_index, i)
        holder.itemView.setTag(R.string.tag_adapter_layout_twelve, item)
        holder.itemView.setTag(R.string.tag_product_name, item?.mediaText)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): LayoutTwelveViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_layout_twelve, viewGroup, false)
        return LayoutTwelveViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

}
