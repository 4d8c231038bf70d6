/*
 * Binds a list of ContentData into rows of the adapter_layout_fourteen layout, each showing the
 * item's mediaUrl image through Glide. Every row gets the same click listener. Each row view is
 * tagged with the item, its index, and the adapter-wide layout type, parent item index and section
 * title, so the listener can tell which item in which section was tapped. A null list yields zero
 * rows.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.holder.LayoutFourteenViewHolder
import com.app.sugarcosmetics.network.util.toPixels
import com.bumptech.glide.Glide

class ContentFourteenAdapter (
    private var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private val mainItemIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) : RecyclerView.Adapter<LayoutFourteenViewHolder>() {

    init {
        activity.resources?.displayMetrics
        activity.resources.toPixels((128).toFloat())
        activity.resources.toPixels((120).toFloat())
    }

    /**
     * Glide loads with skipMemoryCache, so the image is kept out of its memory cache, and shows
     * the placeholder until the image arrives; the row then gets the shared listener and its tags.
     */
    override fun onBindViewHolder(holder: LayoutFourteenViewHolder, i: Int) {
        val item = items?.get(i)

        //glide item image
        Glide.with(holder.itemView.context)
            .load(item?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_header_fourteen))

        // click listener
        holder.itemView.setOnClickListener(clickListener)
        // Layout type, main item index and section title are the same on every row; only the item
        // and the index vary by position.
        holder.itemView.setTag(R.string.tag_adapter_layout_fourteen, item)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, i)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): LayoutFourteenViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_layout_fourteen, viewGroup, false)
        return LayoutFourteenViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
