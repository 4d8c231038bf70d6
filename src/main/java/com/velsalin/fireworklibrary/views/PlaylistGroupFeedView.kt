/*
 * Shows a playlist-group feed in a RecyclerView and turns what the user sees and taps into visitor
 * events. A PlaylistGroupFeedViewModel obtained from viewModelStoreOwner supplies the data, and
 * the adapter is built lazily from the embed instance. Every event body is assembled in
 * sendFeedEvent and passed to FwSDK.reportVisitorEvent. reportThumbnailImpressions refreshes
 * thumbnailViewPortIdsArray with the ids currently on screen, and a later click sends that array
 * along with the tapped playlist. Each thumbnail id is reported once through thumbnailImpressions,
 * and a thumbnail whose image is still loading schedules another pass.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.models.FeedLayout
import com.velsalin.fireworklibrary.models.FeedTitlePosition
import com.velsalin.fireworklibrary.models.OnPlaylistGroupItemClickedListener
import com.velsalin.fireworklibrary.models.PlaylistItem
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

class PlaylistGroupFeedView(context: Context, attrs: AttributeSet?) : FeedView<PlaylistItem>(context, attrs) {
    /**
     * When set and onPlaylistGroupItemClicked returns true, onItemFocused returns before opening
     * playback or sending the click event.
     */
    var itemClickHandler: OnPlaylistGroupItemClickedListener? = null

    /**
     * Lazy because it needs the embed instance; the !! throws if that instance is still null when
     * the adapter is first read.
     */
    override val adapter: PlaylistFeedAdapter by lazy {
        PlaylistFeedAdapter(this, viewModel, getEmbedInstance()!!)
    }

    /**
     * ViewModelProvider returns one instance per store, so views sharing viewModelStoreOwner share
     * this view model.
     */
    override val viewModel: PlaylistGroupFeedViewModel =
        ViewModelProvider(viewModelStoreOwner).get(PlaylistGroupFeedViewModel::class.java)

    init {
        inflateRootView(context)
    }

    /**
     * Rebuilt on every reportThumbnailImpressions pass and sent as _viewport_playlist_ids with
     * clicks; null until the first pass.
     */
    private var thumbnailViewPortIdsArray: JSONArray? = null

    /**
     * Builds the JSON body for one event name and reports it. Example: a thumbnail impression with
     * items a and b sends playlists [{_playlist_id:a},{_playlist_id:b}]. An empty non-null list
     * returns without reporting, while null items still reports the base body.
     */
    private fun sendFeedEvent(
        url: String,
        embedInstance: EmbedInstance?,
        items: ArrayList<PlaylistItem>?,
        viewportIds: JSONArray? = null
    ) {

        val requestBody = JSONObject()
        requestBody.put("app_context_type", "embed_grid")

        // With a null embedInstance these values are null, and org.json's put with a null value
        // removes the key instead of storing it.
        requestBody.put("context", embedInstance?.feedCtxType)

        requestBody.put("_playlist_group_id", embedInstance?.getPlaylistGroupId())

        when (url) {
            "feed:create_thumbnail_impression" -> {
                if (items != null) {
                    val playlistsJsonArray = JSONArray()
                    for (item in items) {
                        playlistsJsonArray.put(JSONObject().apply {
                            put("_playlist_id", item.id)
                        })
                    }
                    if (playlistsJsonArray.length() > 0) {
                        requestBody.put("playlists", playlistsJsonArray)
                        requestBody.put("oauth_app_uid", FwSDK.clientId)
                        requestBody.put("presentation", embedInstance?.presentationType)
                    } else {
                        return
                    }
                }
            }
            "feed:click_video" -> {

                requestBody.put("oauth_app_uid", FwSDK.clientId)
                requestBody.put("presentation", embedInstance?.presentationType)
                if (items != null) {
                    // Expects at least one item; onItemFocused passes a list of exactly one.
                    val item = items[0]
                    requestBody.put("_playlist_id", item.id)
                }
                if (viewportIds != null) {
                    requestBody.put("_viewport_playlist_ids", viewportIds)
                }

            }
            "feed:create_feed_impression" -> {
                requestBody.put("oauth_app_uid", FwSDK.clientId)
                requestBody.put("presentation", embedInstance?.presentationType)
            }
            "feed:scroll_videos", "feed:scroll_end_videos" -> {
                requestBody.put("oauth_app_uid", FwSDK.clientId)
                requestBody.put("presentation", embedInstance?.presentationType)
                if (viewportIds != null) {
                    requestBody.put("_viewport_playlist_ids", viewportIds)
                }
            }

        }

        FwSDK.reportVisitorEvent(url, embedInstance, requestBody)
    }

    /**
     * Handles a chosen item: the handler may intercept it, otherwise the playlist feed is
     * obtained, playback opens at position 0 and the click is reported with the last viewport ids.
     * Nothing happens unless the current feed is a PlaylistGroupFeed.
     */
    override fun onItemFocused(index: Int) {
        val feed = viewModel.getFeed()
        if (feed is PlaylistGroupFeed) {
            val playlistItem = adapter.getItemAt(index)
            val channelId = feed.channelId
            val playlistId = playlistItem.id

            val clickHandler = itemClickHandler
            val shouldInterceptClick =
                clickHandler?.onPlaylistGroupItemClicked(index, playlistId) ?: false
            if (shouldInterceptClick) {
                return
            }

            // The returned feed is not used here; the call only runs for its effect inside
            // FeedFactory.
            FeedFactory.obtainFeed(
                playlistItem.contentId,
                FeedType.PLAYLIST,
                channelId,
                playlistId
            )
            getEmbedInstance()?.playlistId = playlistId
            getEmbedInstance()?.startPlaybackActivity(
                context!!, 0, playlistItem.contentId, getEmbedInstance()?.getFeedId()
            )
            val playlistItems = ArrayList<PlaylistItem>()
            playlistItems.add(playlistItem)
            sendFeedEvent(
                "feed:click_video", getEmbedInstance(),
                items = playlistItems,
                viewportIds = thumbnailViewPortIdsArray
            )
        }
    }

    /**
     * Setting attachedToWindow to false makes any later reportThumbnailImpressions call return
     * early, and the jobs are cancelled before the superclass detach runs.
     */
    override fun onDetachedFromWindow() {
        job.cancel()
        attachedToWindow = false
        reportThumbnailJob?.cancel()
        eventHandler = null
        super.onDetachedFromWindow()
    }

    /** Controls how the video thumbnails will be displayed. **/
    fun setLayout(layout: FeedLayout?) {
        // A null layout falls back to HORIZONTAL; the setters below likewise default to BELOW and
        // to a visible title.
        viewModel.layout = layout?.intValue ?: FeedLayout.HORIZONTAL.intValue
    }

    fun setPlaylistGroupId(playlistGroupId: String?) {
        viewModel.setPlaylistGroupId(playlistGroupId)
    }

    fun setTitlePosition(titleBelow: FeedTitlePosition?) {
        viewModel.titlePosition = titleBelow?.intValue ?: FeedTitlePosition.BELOW.intValue
    }

    fun setTitleVisible(visible: Boolean?) {
        viewModel.showTitle = visible ?: true
    }

    /**
     * Collects ids from the first to the last visible position, clamped to 0 and to the adapter's
     * last index. Example: first 2, last 7, itemCount 6 gives indices 2 to 5. With no visible
     * items both positions are -1, the range is empty and nothing is sent. Idle sends
     * feed:scroll_videos, otherwise feed:scroll_end_videos.
     */
    override fun onScrollIdleChanged(layoutManager: LinearLayoutManager, idle: Boolean) {
        val viewPortIdsArray = JSONArray()

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        for (i in max(0, firstVisibleItem) until min(lastVisibleItem, adapter.itemCount - 1) + 1) {
            viewPortIdsArray.put(adapter.getItemAt(i).id)
        }

        if (viewPortIdsArray.length() > 0) {
            if (idle) {
                sendFeedEvent(
                    "feed:scroll_videos",
                    getEmbedInstance(), viewportIds = viewPortIdsArray, items = null
                )
            } else {
                sendFeedEvent(
                    "feed:scroll_end_videos",
                    getEmbedInstance(), viewportIds = viewPortIdsArray, items = null
                )
            }
        }
    }

    /** Sends the impression requests for the thumbnails that are visible to the user **/
    override fun reportThumbnailImpressions(recyclerView: RecyclerView) {
        if (!attachedToWindow) {
            return
        }

        val requestBody = ArrayList<PlaylistItem>()
        // Reset on each pass, so afterwards it holds only the ids found visible now.
        thumbnailViewPortIdsArray = JSONArray()
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()

        var shouldRetry = false
        for (i in firstVisibleItem..lastVisibleItem) {
            val view = linearLayoutManager.findViewByPosition(i)
            val thumbnail: FireworkImageView? = view?.findViewById(R.id.thumbnail)
            // A missing view or thumbnail counts as reported; only a thumbnail whose image has not
            // loaded is held back and triggers a retry.
            val reported = if (view == null || thumbnail == null || thumbnail.imageLoaded) {
                true
            } else {
                shouldRetry = true
                false
            }

            if (reported && adapter.itemCount > i) {
                // Items more than gridColumns away from both ends are taken as visible without
                // measuring. Example: first 0, last 11, gridColumns 3 gives 3 to 7 directly, while
                // 0 to 2 and 8 to 11 are measured.
                if (i >= firstVisibleItem + viewModel.gridColumns && i < lastVisibleItem - viewModel.gridColumns
                ) {

                    //Element is not a threshold element-report it directly
                    thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                    // The viewport array gets every visible id, but thumbnailImpressions keeps
                    // each id from being sent twice.
                    if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                        requestBody.add(adapter.getItemAt(i))
                        thumbnailImpressions.add(adapter.getItemAt(i).id)
                    }
                } else {
                    //Element is threshold element-check with layout type
                    if (view != null) {
                        val visibleRect = Rect(0, 0, view.width, view.height)
                        // getChildVisibleRect clips the rect to the part of the child shown inside
                        // the RecyclerView.
                        recyclerView.getChildVisibleRect(view, visibleRect, null)

                        // A grid is measured along its height whatever its own orientation.
                        val orientation =
                            if (linearLayoutManager is GridLayoutManager) GridLayoutManager.VERTICAL
                            else linearLayoutManager.orientation

                        if (orientation == GridLayoutManager.VERTICAL) {
                            // Counts once at least half is shown, e.g. a 300px tall item needs
                            // 150px visible.
                            if (visibleRect.height() >= view.height / 2) {
                                thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                                if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                                    requestBody.add(adapter.getItemAt(i))
                                    thumbnailImpressions.add(adapter.getItemAt(i).id)
                                }
                            }
                        } else {
                            // horizontal list
                            if (visibleRect.width() >= view.width / 2) {
                                thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                                if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                                    requestBody.add(adapter.getItemAt(i))
                                    thumbnailImpressions.add(adapter.getItemAt(i).id)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Loaded thumbnails are reported now; while any thumbnail is still loading,
        // tryReportingLater is also called.
        if (requestBody.size > 0) {
            sendFeedEvent(
                "feed:create_thumbnail_impression",
                getEmbedInstance(), requestBody
            )
        }

        // Items skipped for loading images are picked up by a later pass, and items already sent
        // are filtered out there by thumbnailImpressions.
        if (shouldRetry) {
            tryReportingLater(recyclerView)
        }
    }

    override fun recordEmbedImpression() {
        // Only the embed context, app id and presentation are sent; no playlist ids.
        sendFeedEvent("feed:create_feed_impression", getEmbedInstance(), null)
    }
}

/** The embed instance of the feed, null until the view model has loaded it. */
private fun FeedView<*>.getEmbedInstance(): EmbedInstance? = embedInstance
