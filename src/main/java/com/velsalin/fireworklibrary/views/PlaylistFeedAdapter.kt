/*
 * Binds playlist items into a RecyclerView, picking a row or grid layout from the layout manager's
 * orientation and using that layout resource id as the view type. onCreateViewHolder inflates the
 * chosen layout and, for both playlist layouts, builds a holder that adds a themed title TextView
 * in code and constrains it to the thumbnail. Title visibility and line limits are set once when a
 * holder is created, then visibility is rechecked for each item in onBindViewHolder. List changes
 * are diffed with TaskDiffUtil, which is passed up to the FeedAdapter base.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.adapters.FeedAdapter
import com.velsalin.fireworklibrary.models.PlaylistItem

class PlaylistFeedAdapter(
    private val eventHandler: OnItemClickedListener,
    private val viewModel: FeedViewModel<PlaylistItem>,
    private val embedInstance: EmbedInstance
) :
    FeedAdapter<PlaylistItem>(
        eventHandler,
        viewModel,
        embedInstance,
        TaskDiffUtil()
    ) {

    /**
     * Applies the view model's title settings once per created holder; lines and maxLines come
     * from the FeedAdapter base. onBindViewHolder recomputes visibility for each item, so the
     * visibility set here only holds until the first bind.
     */
    private fun createPlaylistItemViewHolder(view: View): PlaylistItemViewHolder {

        val holder = PlaylistItemViewHolder(view, viewModel.textStyle, viewModel.titlePosition, view.context)

        if (!viewModel.showTitle) {
            holder.textView.visibility = View.GONE
        } else {
            holder.textView.visibility = View.VISIBLE
        }
        holder.textView.minLines = lines
        holder.textView.maxLines = maxLines

        return holder
    }

    /**
     * Returns a layout resource id that onCreateViewHolder inflates directly. GridLayoutManager
     * extends LinearLayoutManager, so a vertical grid also gets fw_grid_playlist_item, a
     * horizontal list gets fw_playlist_item, and any non-linear manager falls back to the grid
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            return if (layoutManager.orientation == RecyclerView.VERTICAL)
                R.layout.fw_grid_playlist_item else R.layout.fw_playlist_item
        } else {
            return R.layout.fw_grid_playlist_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is PlaylistItemViewHolder) {

            holder.imageView.setRadius(radius)
            holder.imageView.setImageUrl(item.thumbnailUrl);
            Log.v(
                "ImageLog",
                ""+" URL : " + item.thumbnailUrl
            )


            holder.textView.text = item.name
            // Hidden when the name is null, empty or only whitespace (for example "  "), or when
            // showTitle is false, even if the holder was created with the title visible.
            holder.textView.isVisible = !item.name.isNullOrBlank() && viewModel.showTitle == true

            // The bound position is stored on the row, and the same thumbnailClickedHandler is set
            // on every row; both are reset on each bind because a recycled view shows a different
            // position.
            holder.itemView.tag = position

            holder.itemView.setOnClickListener(thumbnailClickedHandler)
        }
    }

    /**
     * viewType is itself a layout resource id, so each branch inflates it without attaching to the
     * parent, which RecyclerView does itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == R.layout.fw_playlist_item || viewType == R.layout.fw_grid_playlist_item) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
            holder = createPlaylistItemViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
            holder = CustomViewHolder(view)
        }
        return holder
    }

    /**
     * The title TextView is built in code, not taken from the layout, themed with textStyle, and
     * given a generated id so ConstraintSet can refer to it.
     */
    class PlaylistItemViewHolder(
        private val view: View,
        textStyle: Int,
        titlePosition: Int,
        context: Context
    ) : RecyclerView.ViewHolder(view) {
        public val imageView: FireworkImageView = view.findViewById(R.id.thumbnail)

        private val contextWrapper = ContextThemeWrapper(context, textStyle)
        public val textView: TextView = TextView(contextWrapper).also { tv ->
            tv.id = View.generateViewId()
            tv.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.setPadding(
                tv.resources.getDimensionPixelSize(R.dimen.fw_padding_8),
                0,
                tv.resources.getDimensionPixelSize(R.dimen.fw_padding_8),
                0

            )
        }

        init {
            // With a root that is not a ConstraintLayout the title is never added to the view
            // hierarchy, so it is never shown.
            if (view is ConstraintLayout) {
                view.addView(textView)

                // the title spans the thumbnail's width; with title position 2 it sits below the thumbnail, otherwise over its bottom edge

                ConstraintSet().also {
                    it.clone(view)

                    // Title position 2 pins the title to the parent's bottom; a second
                    // ConstraintSet, cloned after the first is applied so the title constraints
                    // survive, then hangs the thumbnail from the parent's top down to the title's
                    // top.
                    if (titlePosition == 2) {


                        it.connect(
                            textView.id,
                            ConstraintSet.START,
                            imageView.id,
                            ConstraintSet.START
                        )
                        it.connect(
                            textView.id,
                            ConstraintSet.END,
                            imageView.id,
                            ConstraintSet.END
                        )

                        it.connect(
                            textView.id,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM
                        )
                        it.applyTo(view)


                        ConstraintSet().also { its ->
                            its.clone(view)
                            // Zero width and height mean MATCH_CONSTRAINT in ConstraintLayout, so
                            // the thumbnail is meant to be sized by the constraints added below.
                            imageView.layoutParams =
                                ConstraintLayout.LayoutParams(0, 0)
                            its.connect(
                                imageView.id,
                                ConstraintSet.BOTTOM,
                                textView.id,
                                ConstraintSet.TOP
                            )
                            its.connect(
                                imageView.id,
                                ConstraintSet.TOP,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.TOP
                            )
                            its.applyTo(view)
                        }
                    } else {
                        // Any other position aligns the title's bottom with the thumbnail's
                        // bottom, so the text lies over the image instead of taking space below
                        // it.
                        it.connect(
                            textView.id,
                            ConstraintSet.START,
                            imageView.id,
                            ConstraintSet.START
                        )
                        it.connect(
                            textView.id,
                            ConstraintSet.END,
                            imageView.id,
                            ConstraintSet.END
                        )

                        it.connect(
                            textView.id,
                            ConstraintSet.BOTTOM,
                            imageView.id,
                            ConstraintSet.BOTTOM
                        )
                        it.applyTo(view)
                    }


                }

            }
        }

    }

    /**
     * Both lookups run at construction; a layout without thumbnail or caption ids makes
     * findViewById return null, which throws when assigned to these non-null properties.
     */
    class CustomViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.thumbnail)
        private val textView: TextView = view.findViewById(R.id.caption)
    }

    /**
     * DiffUtil treats two items as the same entry when their ids match, then uses equals to decide
     * whether that row must be rebound.
     */
    class TaskDiffUtil : DiffUtil.ItemCallback<PlaylistItem>() {
        override fun areContentsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
