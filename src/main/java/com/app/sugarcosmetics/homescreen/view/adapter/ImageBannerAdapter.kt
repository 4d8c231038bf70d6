/*
 * Binds a list of content items into square, circle-cropped image tiles with a caption, each a
 * third of the screen wide. The tile size is computed once in init, and onCreateViewHolder applies
 * it to each new image view. onBindViewHolder loads the image through Glide and attaches the item
 * and its section context as view tags, alongside the shared click listener.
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
import com.app.sugarcosmetics.homescreen.view.holder.ImageBannerViewHolder

class ImageBannerAdapter(
    private var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private val mainItemViewIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?,
) : RecyclerView.Adapter<ImageBannerViewHolder>() {
    private var itemWidth: Int? = null
    private var itemHeight: Int? = null

    init {
        val displayMetrics = activity.resources?.displayMetrics
        // A 1080-pixel-wide screen gives 360 px, and the height multiplies that by 1f, so tiles
        // stay square at 360 x 360. If display metrics are unavailable, both sizes stay null and
        // the layout's own sizes are kept.
        itemWidth = displayMetrics?.widthPixels?.div(3)
        itemHeight = itemWidth?.times(1f)?.toInt()
    }

    override fun onBindViewHolder(holder: ImageBannerViewHolder, i: Int) {
        // Not reached with a null list, since getItemCount then reports zero.
        val contentData = items?.get(i)
        com.bumptech.glide.Glide.with(holder.itemView.context)
            .load(contentData?.mediaUrl).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            .into(holder.itemView.findViewById(R.id.imageview_six))
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_six, contentData)
        holder.itemView.findViewById<TextView>(R.id.textview_six).text = contentData?.mediaText
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, i)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ImageBannerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_six, parent, false)
        // Only the image view is resized here, not the item's root view.
        itemWidth?.let {
            view.findViewById<AppCompatImageView>(R.id.imageview_six).layoutParams.width = it
        }
        itemHeight?.let {
            view.findViewById<AppCompatImageView>(R.id.imageview_six).layoutParams.height = it
        }
        return ImageBannerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
