/*
 * Base list adapter for feeds that diffs submitted lists and reads display settings from the view
 * model's styles. When it attaches to a RecyclerView it keeps that view and resolves line counts
 * and corner radius, which subclasses read when binding. Thumbnail clicks go through one shared
 * listener that reports the clicked position to the item listener.
 */
package com.velsalin.fireworklibrary.adapters

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.FeedViewModel
import com.velsalin.fireworklibrary.views.OnItemClickedListener

abstract class FeedAdapter<T : Any>(private val eventHandler: OnItemClickedListener,
                               private val viewModel: FeedViewModel<T>,
                               private val embedInstance: EmbedInstance,
                               diffUtil: DiffUtil.ItemCallback<T>): ListAdapter<T, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * Assigned in onAttachedToRecyclerView; reading it before the adapter is attached throws.
     */
    lateinit var recyclerView: RecyclerView
    var radius = 0f
    var maxLines: Int = 2
    var lines = 2
    private var textSize: Int = 0

    fun getItemAt(position:Int): T { return  getItem(position) }

    /** Hands the list to the ListAdapter's differ; null clears the items. */
    fun updateFeeds(feeds: MutableList<T>?) {
        submitList(feeds)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        textSize = recyclerView.context.resources.getDimensionPixelSize(R.dimen.fw_font_size_14)
        val textAttrs = intArrayOf(android.R.attr.textColor, android.R.attr.textSize, android.R.attr.lines, android.R.attr.maxLines, android.R.attr.gravity)
        val imageAttrs = intArrayOf(android.R.attr.radius, android.R.attr.bottomLeftRadius, android.R.attr.bottomRightRadius, android.R.attr.topLeftRadius, android.R.attr.topRightRadius)
        val textStyle = recyclerView.context?.obtainStyledAttributes(viewModel.textStyle, textAttrs)
        val imageStyle = recyclerView.context?.obtainStyledAttributes(viewModel.imageStyle, imageAttrs)
        try {
            // Lines keeps its default of 2 when the style leaves it unset.
            lines = textStyle?.getInt(textAttrs.indexOf(android.R.attr.lines), lines) ?: lines
            // Uses the just-resolved lines as its fallback, so a style with lines = 3 and no
            // maxLines gives maxLines = 3.
            maxLines = textStyle?.getInt(textAttrs.indexOf(android.R.attr.maxLines), lines) ?: lines
            // Only the overall radius attribute is read; the four corner radii are requested but
            // never used.
            radius = imageStyle?.getDimension(imageAttrs.indexOf(android.R.attr.radius), radius) ?: radius
        } catch (e: Exception) {
            Util.log(e.toString(), "ErrorLog", e.toString(), false)
        } finally {
            // Both typed arrays are recycled even when reading fails, so they are released in
            // every case.
            textStyle?.recycle()
            imageStyle?.recycle()
        }
    }

    /**
     * Built once on first use and shared by every item view.
     */
    val thumbnailClickedHandler: View.OnClickListener by lazy {
        View.OnClickListener { view ->
            view?.tag?.apply {
                // The tag is expected to hold the adapter position as an Int; a view with no tag
                // produces no callback.
                val position = this as Int
                eventHandler.onItemFocused(position)
            }
        }
    }

    var feedOver = false
}
