/*
 * Supplies RecyclerView rows for a feed of Video items, choosing among autoplay, static-thumbnail
 * and caller-supplied layouts. getItemViewType returns a layout resource id as the view type,
 * onCreateViewHolder inflates that same id and picks one of three holder classes from it, and
 * onBindViewHolder fills each holder by its class with the image, title, ad label, live label and,
 * for autoplay rows, the video player. Binding an idle live stream also opens a chat socket that
 * the adapter keeps in a map keyed by event id. Layout choice reads the RecyclerView's layout
 * manager, so the adapter must be attached before view types are asked for.
 */
package com.velsalin.fireworklibrary.adapters

import com.velsalin.fireworklibrary.utils.Util
import android.content.Context
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velsalin.fireworklibrary.AdLabelType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.ServiceLocator
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.chat.WebsocketSource
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Poster
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.FeedViewModel
import com.velsalin.fireworklibrary.views.FireworkImageView
import com.velsalin.fireworklibrary.views.OnItemClickedListener
import com.velsalin.fireworklibrary.views.VideoView

class VideoFeedAdapter(
    private val eventHandler: OnItemClickedListener,
    private val viewModel: FeedViewModel<Video>,
    private val embedInstance: EmbedInstance
) :
    FeedAdapter<Video>(eventHandler, viewModel, embedInstance, TaskDiffUtil()) {
    /**
     * Socket host handed to ServiceLocator when a live-stream chat source is created; it is
     * resolved once, when the adapter is built.
     */
    private val websocketHost = Util.hostSetting("fw.socket.url", "wss://api.service.example/socket/websocket")
    /**
     * One WebsocketSource per live-stream event id; entries are added in onBindViewHolder and stay
     * here, so rebinding the same event does not open a second connection.
     */
    private val websocketSources = mutableMapOf<String, WebsocketSource>()

    /**
     * Lets the list diff decide identity by video id and content change by Video equality, so an
     * item with the same id but different fields is rebound in place rather than removed and
     * re-inserted.
     */
    class TaskDiffUtil : DiffUtil.ItemCallback<Video>() {

        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean =
            oldItem == newItem

    }

    /**
     * Builds the holder for non-autoplay built-in layouts, applying the feed's text style and
     * title position to the title view it creates, then the title visibility and the line limits
     * from lines and maxLines.
     */
    private fun createViewHolder(view: View): VideoItemViewHolder {
        val vh = VideoItemViewHolder(
            view,
            viewModel.textStyle,
            viewModel.titlePosition,
            view.context
        )
        if (!viewModel.showTitle) {
            vh.getTextView().visibility = View.GONE
        } else {
            vh.getTextView().visibility = View.VISIBLE
        }
        vh.getTextView().minLines = lines
        vh.getTextView().maxLines = maxLines
        return vh
    }

    /**
     * The view type is always a layout resource id, which onCreateViewHolder inflates directly. A
     * positive customLayout overrides every other choice. Example: 10 items, position 9,
     * horizontal list, feedOver false, autoPlay true gives fw_autoplay_loading_horizontal_next;
     * once feedOver is true the same row gives fw_autoplay_item.
     */
    override fun getItemViewType(position: Int): Int {
        if (viewModel.customLayout > 0) return viewModel.customLayout
        val video = getItem(position)
        // Grid rows have no loading variant, so the last grid cell uses the same layout as the
        // others.
        if (recyclerView.layoutManager is GridLayoutManager) {
            return if (video.autoPlay) R.layout.fw_autoplay_grid_item else R.layout.fw_grid_video_item
        } else {
            // The last row gets a loading variant until the feed reports it is over.
            if ((recyclerView.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.HORIZONTAL) {
                return if (position == itemCount - 1 && !feedOver) {
                    if (video.autoPlay) R.layout.fw_autoplay_loading_horizontal_next else R.layout.fw_loading_horizontal_next
                } else {
                    if (video.autoPlay) R.layout.fw_autoplay_item else R.layout.fw_video_item
                }
            } else {
                return if (position == itemCount - 1 && !feedOver) {
                    if (video.autoPlay) R.layout.fw_autoplay_loading_vertical_next else R.layout.fw_loading_vertical_next
                } else {
                    if (video.autoPlay) R.layout.fw_autoplay_vertical_item else R.layout.fw_vertical_video_item
                }
            }
        }
    }

    /**
     * Five autoplay layouts get a VideoPlaybackViewHolder and five plain layouts get a
     * VideoItemViewHolder; any other id is treated as the caller's custom layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        if (viewType == R.layout.fw_autoplay_item || viewType == R.layout.fw_autoplay_vertical_item || viewType == R.layout.fw_autoplay_loading_horizontal_next || viewType == R.layout.fw_autoplay_loading_vertical_next || viewType == R.layout.fw_autoplay_grid_item) {
            VideoPlaybackViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        } else if (viewType == R.layout.fw_vertical_video_item || viewType == R.layout.fw_video_item || viewType == R.layout.fw_grid_video_item || viewType == R.layout.fw_loading_horizontal_next || viewType == R.layout.fw_loading_vertical_next) {
            createViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )
        } else {
            // The custom layout must contain views with the ids thumbnail, thumbnail_ad_badge and
            // caption, since the holder's non-null fields are filled from them on creation.
            CustomViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        }

    /**
     * Returns false, so the long press is not reported as handled and the view's default
     * long-click handling still applies.
     */
    private fun onThumbnailLongClick(v: View?): Boolean {
        v?.tag
        return false
    }

    /**
     * Wraps onThumbnailLongClick as a listener object so one instance can be shared by all rows.
     */
    private val thumbnailLongClickHandler =
        View.OnLongClickListener { v ->
            return@OnLongClickListener onThumbnailLongClick(v)
        }

    @Suppress("INACCESSIBLE_TYPE")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = getItem(position)
        // Live-stream handling below depends on this exact type string; any other value binds as
        // an ordinary video.
        val isLivestream = video.videoType == "live_stream"

        if (isLivestream) {
            // Only IDLE live streams open a chat socket here, and each event id connects one
            // WebsocketSource, which is kept and reused on later binds.
            if (video.livestream?.status == LiveStreamStatus.IDLE) {
                // A live stream without an event id falls back to an empty key, so all such
                // streams share one map entry and one socket.
                val eventId = video.livestream?.eventId ?: ""
                // getOrPut runs the block only for an event id not yet in the map, so connect() is
                // called once per id.
                websocketSources.getOrPut(eventId) {
                    val chatService = ServiceLocator.getOrCreateChatService(websocketHost)
                    WebsocketSource(
                        chatService,
                        eventId,
                        ""
                    ).also { it.connect() }
                }
            }
        }
        if (holder is VideoPlaybackViewHolder) {
            holder.getImageView().setRadius(this.radius)
            // Only JPG posters are used; if the list has none, or no posters at all, the plain
            // thumbnailUrl is shown. Example: posters [png, jpg] shows the second poster's url.
            val posters: List<Poster>? =
                video.posters?.filter { it -> (it.format == "jpg") }
            if (!video.posters.isNullOrEmpty() && !posters.isNullOrEmpty()) {
                holder.getImageView()
                    .setImageUrl(posters[0].url)
            } else {
                holder.getImageView()
                    .setImageUrl(video.thumbnailUrl)
            }
            // Reset on each bind because a recycled holder may still have the thumbnail hidden
            // from earlier playback; it stays visible until the new video reports that playback
            // started.
            holder.getImageView().visibility = View.VISIBLE
            holder.getVideoView().bindVideo(video, position, embedInstance)
            // A new listener replaces the previous one on each bind, so callbacks from this
            // holder's player refer to the video bound now.
            holder.getVideoView().setPlaybackStatusListener(object :
                VideoView.VideoPlaybackStatusListener {
                override fun onPlaybackStarted() {
                    holder.getImageView().visibility = View.INVISIBLE
                }

                override fun onPlaybackReset() {

                }

                override fun onPlaybackPaused() {

                }
            })

            // The position is written to the tag on each bind because recycled holders move
            // between positions; the click listener set next is shared by all rows.
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(thumbnailClickedHandler)

            val adLabelView = holder.getAdLabelView()
            // The category match ignores case, so "Ad" and "AD" both show the label, and only when
            // displayAdLabel is on.
            adLabelView?.visibility =
                if (video.category.equals("ad", true) && VideoFeedProperties.displayAdLabel) View.VISIBLE else View.GONE
            adLabelView?.let {
                if ((it.visibility == View.VISIBLE)) {
                    val customAdLabelType = VideoFeedProperties.customAdLabelType
                    // If customAdLabelType matches neither type, the text is left unchanged, which
                    // on a recycled view is whatever it showed before.
                    if (customAdLabelType == AdLabelType.SPONSORED.type) {
                        adLabelView.text = it.context.getString(R.string.fw_sponsored)
                    } else if (customAdLabelType == AdLabelType.AD.type) {
                        adLabelView.text = it.context.getString(R.string.fw_ad)
                    }
                }
            }
        } else if (holder is VideoItemViewHolder) {
            holder.getImageView().setRadius(this.radius)
            val posters: List<Poster>? =
                video.posters?.filter { it -> (it.format == "jpg") }
            if (!video.posters.isNullOrEmpty() && !posters.isNullOrEmpty()) {
                holder.getImageView()
                    .setImageUrl(posters[0].url)
            } else {
                holder.getImageView()
                    .setImageUrl(video.thumbnailUrl)
            }

            holder.getTextView().text = video.title
            // Hidden for a null or blank title even when titles are enabled, so an empty title
            // takes no space.
            holder.getTextView().visibility =
                if (video.title.isNullOrBlank() || !viewModel.showTitle) View.GONE else View.VISIBLE

            holder.itemView.tag = position
            holder.itemView.setOnClickListener(thumbnailClickedHandler)

            val adLabelView = holder.getAdLabelView()
            adLabelView?.visibility =
                if (video.category.equals("ad", true) && VideoFeedProperties.displayAdLabel) View.VISIBLE else View.GONE
            adLabelView?.let {
                if ((it.visibility == View.VISIBLE)) {
                    val customAdLabelType = VideoFeedProperties.customAdLabelType
                    if (customAdLabelType == AdLabelType.SPONSORED.type) {
                        adLabelView.text = it.context.getString(R.string.fw_sponsored)
                    } else if (customAdLabelType == AdLabelType.AD.type) {
                        adLabelView.text = it.context.getString(R.string.fw_ad)
                    }
                }
            }

            if (video.videoType == "live_stream") {
                // Only ACTIVE and PAUSED streams show the live label; the early return keeps the
                // next line from hiding it again.
                if (video.livestream?.status == LiveStreamStatus.ACTIVE ||
                    video.livestream?.status == LiveStreamStatus.PAUSED
                ) {
                    holder.getLiveLabel()?.visibility = View.VISIBLE
                    return
                }
            }
            // Set explicitly for every other case because a recycled holder may still show the
            // label from a live item.
            holder.getLiveLabel()?.visibility = View.GONE
        } else if (holder is CustomViewHolder) {
            val view = holder.getImageView()
            // The custom layout may use a plain ImageView or the library's FireworkImageView
            if (view is FireworkImageView) {
                view.setRadius(this.radius)
                val posters: List<Poster>? =
                    video.posters?.filter { it -> (it.format == "jpg") }
                if (!video.posters.isNullOrEmpty() && !posters.isNullOrEmpty()) {
                    view
                        .setImageUrl(posters[0].url)
                } else {
                    view
                        .setImageUrl(video.thumbnailUrl)
                }
            }
            holder.getTextView().text = video.title
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(thumbnailClickedHandler)
        }
    }

    /**
     * Holder for autoplay layouts; each of those layouts must have auto_play_view, thumbnail and
     * thumbnail_ad_badge, or creation fails.
     */
    class VideoPlaybackViewHolder(v: View) : ViewHolder(v) {
        private val autoPlayView: VideoView = v.findViewById(R.id.auto_play_view)
        private val imageView: FireworkImageView = v.findViewById(R.id.thumbnail)
        private val adLabelView: TextView = v.findViewById(R.id.thumbnail_ad_badge)

        fun getVideoView(): VideoView {
            return autoPlayView
        }

        fun getImageView(): FireworkImageView {
            return imageView
        }

        fun getAdLabelView(): TextView? {
            return adLabelView
        }
    }

    /**
     * Holder for the caller's custom layout; it only looks views up and leaves all styling to
     * onBindViewHolder.
     */
    class CustomViewHolder(private val view: View) : ViewHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.thumbnail)
        private val adLabelView: TextView = view.findViewById(R.id.thumbnail_ad_badge)
        private val textView: TextView = view.findViewById(R.id.caption)
        fun getImageView(): ImageView {
            return imageView
        }

        fun getTextView(): TextView {
            return textView
        }
    }

    /**
     * Holder for built-in non-autoplay layouts. It creates the title TextView itself and places it
     * by the position argument: 2 puts it below the thumbnail, any other value over the
     * thumbnail's bottom edge.
     */
    class VideoItemViewHolder(private val v: View, style: Int, position: Int, context: Context) :
        ViewHolder(v) {
        private val imageView: FireworkImageView = v.findViewById(R.id.thumbnail)
        /**
         * Nullable because not every item layout includes a live label.
         */
        private val liveLabel: TextView? = v.findViewById(R.id.live_label)
        fun getImageView(): FireworkImageView {
            return imageView
        }

        fun getTextView(): TextView {
            return textView
        }

        fun getAdLabelView(): TextView? {
            return adLabelView
        }

        /**
         * The title view is built with this themed context, so the style resource passed in
         * supplies its text appearance.
         */
        private val contextWrapper = ContextThemeWrapper(
            context, style
        )
        private val adLabelView: TextView = v.findViewById(R.id.thumbnail_ad_badge)
        /**
         * Declared before the init block so it exists when init adds it to the layout; the getters
         * above are only called after construction.
         */
        private val textView: TextView = TextView(this.contextWrapper).apply {
            id = View.generateViewId()
            // A width of 0 in a ConstraintLayout means match constraints, so the title spans
            // between the start and end constraints set in init.
            layoutParams = ConstraintLayout.LayoutParams(
                0, // Width
                ConstraintLayout.LayoutParams.WRAP_CONTENT // Height
            )
            ellipsize = TextUtils.TruncateAt.END
            val paddingHorizontal = this.resources.getDimensionPixelSize(R.dimen.fw_padding_8)
            val paddingVertical = 0
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }

        init {
            // Outside a ConstraintLayout the title view is never added, so setting its text has no
            // visible effect.
            if (v is ConstraintLayout) {
                v.addView(textView)
                val constraintSet = ConstraintSet()
                // Cloning copies the layout's existing constraints so applyTo keeps them and only
                // adds the title's.
                constraintSet.clone(v)

                if (position == 2) {
                    // Title below the thumbnail
                    constraintSet.connect(
                        textView.id,
                        ConstraintSet.START,
                        imageView.id,
                        ConstraintSet.START
                    )
                    constraintSet.connect(
                        textView.id,
                        ConstraintSet.END,
                        imageView.id,
                        ConstraintSet.END
                    )
                    constraintSet.connect(
                        textView.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    constraintSet.applyTo(v)
                    // A second set is cloned after the first is applied so it includes the title's
                    // new constraints; the thumbnail is then pinned between the parent top and the
                    // title top.
                    val constraintSet2 = ConstraintSet()
                    constraintSet2.clone(v)

                    imageView.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, // Width
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT // Height
                    )
                    constraintSet2.connect(
                        imageView.id,
                        ConstraintSet.BOTTOM,
                        textView.id,
                        ConstraintSet.TOP
                    )
                    constraintSet2.connect(
                        imageView.id,
                        ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    constraintSet2.applyTo(v)
                } else {
                    // Title over the bottom edge of the thumbnail
                    constraintSet.connect(
                        textView.id,
                        ConstraintSet.START,
                        imageView.id,
                        ConstraintSet.START
                    )
                    constraintSet.connect(
                        textView.id,
                        ConstraintSet.END,
                        imageView.id,
                        ConstraintSet.END
                    )
                    constraintSet.connect(
                        textView.id,
                        ConstraintSet.BOTTOM, imageView.id,
                        ConstraintSet.BOTTOM
                    )
                    constraintSet.applyTo(v)
                }
            }
        }

        /**
         * Returns null when the layout has no live_label, which is why callers use safe calls.
         */
        fun getLiveLabel(): TextView? {
            return liveLabel
        }
    }
}
