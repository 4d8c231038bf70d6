/*
 * Shows a horizontal list of content images in fixed-size cells. The sizes are worked out once at
 * construction and applied when each cell is inflated. Binding loads the image with Glide and
 * stores the item's details as view tags, so one shared click listener can tell which item,
 * section and layout was clicked.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.holder.ContentViewHolder
import com.app.sugarcosmetics.network.util.toPixels
import com.bumptech.glide.Glide

/**
 * A null contentList is treated as an empty list, and mainItemIndex, sectionTitle and layoutType
 * are copied onto every row as tags.
 */
class ContentAdapter(
    private var contentList: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private val mainItemIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) :
    RecyclerView.Adapter<ContentViewHolder>() {
    /**
     * Holds the cell width in pixels. It stays null if toPixels gives null, and then the layout's
     * own width is kept.
     */
    private var imageWidth: Int? = null
    private var imageHeight: Int? = null
    /**
     * 128 and 120 are converted to pixels through toPixels on the activity's resources, so the
     * cell size follows the screen density.
     */
    init {
        val displaymetrics = activity.resources?.displayMetrics
        imageWidth = activity.resources.toPixels(128f)?.toInt()
        imageHeight = activity.resources.toPixels(120f)?.toInt()
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // onBindViewHolder runs only for positions below getItemCount, so a null list means this
        // is never reached.
        val content = contentList?.get(position)
        val product = content?.product_json
        // With skipMemoryCache(true) Glide does not reuse a bitmap held in memory, and the
        // placeholder shows until the image loads.
        Glide.with(holder.itemView.context).load(content?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_header))
        // Every row shares one listener, which depends on the tags set below to find out which
        // item was tapped.
        holder.itemView.setOnClickListener(clickListener)
        // The position is stored so the listener can find the item again; it is overwritten each
        // time the holder is recycled.
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_adapter_layout_ten, content)
        holder.itemView.setTag(R.string.tag_product_name, content?.mediaText)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }


    /**
     * Each new cell's image view is resized to the precomputed pixel size before the holder is
     * built; any size that stayed null is left as the layout file sets it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_ten, parent, false)
        if (imageWidth != null)
            view.findViewById<AppCompatImageView>(R.id.image_view_header).layoutParams.width = imageWidth as Int
        if (imageHeight != null)
            view.findViewById<AppCompatImageView>(R.id.image_view_header).layoutParams.height = imageHeight as Int
        return ContentViewHolder(view)
    }




    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int {
        return contentList?.size ?: 0
    }



}
