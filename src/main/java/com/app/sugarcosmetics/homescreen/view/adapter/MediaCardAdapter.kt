/*
 * Turns a list of ContentData media entries into square image-and-caption cards. The image size is
 * worked out once in init and applied to each inflated view in onCreateViewHolder.
 * onBindViewHolder then loads each entry's mediaUrl image and mediaText caption, and stores the
 * entry, its position and the section context as view tags for the shared click listener. A null
 * list gives zero items.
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
import com.app.sugarcosmetics.homescreen.view.holder.LayoutEightViewHolder
import com.app.sugarcosmetics.network.util.toPixels
import com.bumptech.glide.Glide

class MediaCardAdapter(
    private val mediaItems: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    private val mainItemIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) : RecyclerView.Adapter<LayoutEightViewHolder>() {

    /**
     * Width and height come from the same 128f conversion, so the header image is square; a null
     * value leaves the layout's own size in place.
     */
    private val imageWidth: Int?
    private val imageHeight: Int?

    init {
        activity.resources?.displayMetrics

        imageWidth = activity.resources
            .toPixels(128f)
            ?.toInt()
        imageHeight = activity.resources
            .toPixels(128f)
            ?.toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutEightViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_eight, parent, false)
        if (imageWidth != null)
            view.findViewById<AppCompatImageView>(R.id.image_view_header).layoutParams.also {
                it.width = imageWidth
            }
        if (imageHeight != null)
            view.findViewById<AppCompatImageView>(R.id.image_view_header).layoutParams.also {
                it.height = imageHeight
            }
        return LayoutEightViewHolder(view)
    }

    /**
     * The position indexes mediaItems directly, and getItemCount returns 0 for a null list, so a
     * null list never reaches this lookup.
     */
    override fun onBindViewHolder(holder: LayoutEightViewHolder, position: Int) {
        val data = mediaItems?.get(position)
        val currentItem = data?.product_json

        // Glide skips its memory cache here, and the placeholder shows until the image is loaded.
        Glide.with(holder.itemView.context)
            .load(data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_header))

        holder.itemView.findViewById<TextView>(R.id.text_view_title).text = data?.mediaText
        // Every card shares this listener, which gets the clicked view and can read back the tags
        // below: position, ContentData, caption, and the section's layout type, index and title.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_adapter_layout_eight, data)
        holder.itemView.setTag(R.string.tag_product_name, data?.mediaText)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun getItemCount(): Int = mediaItems?.size ?: 0
}
