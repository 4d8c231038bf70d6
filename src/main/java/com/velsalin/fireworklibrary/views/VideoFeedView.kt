/*
 * A scrolling feed of videos that reads its XML attributes into a view model, reports analytics
 * events for what the user sees and taps, and can auto-play one visible item. Scroll state changes
 * arrive through scrollListener: at rest the feed reports its viewport IDs, reruns auto-play
 * selection and schedules a thumbnail impression pass one second later, while a drag start reports
 * the viewport again. Auto-play state lives in maxPriorityIndex, maxPriority, visibleToUser and
 * scrolled, and updateAutoPlay picks an item only when the feed has scrolled and is on screen,
 * otherwise it clears the active one. Lifecycle start and stop and window detach deactivate or
 * reselect that item. Every event is built into a JSONObject by sendEvent and handed to
 * FwSDK.reportVisitorEvent.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.AdLabelType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.adapters.VideoFeedAdapter
import com.velsalin.fireworklibrary.models.FeedLayout
import com.velsalin.fireworklibrary.models.FeedTitlePosition
import com.velsalin.fireworklibrary.models.Video
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class VideoFeedView : FeedView<Video> {

    /**
     * The cast requires the application context to be an Application.
     */
    override val viewModel = VideoFeedViewModel(context.applicationContext as Application)
    /**
     * Created on first access, so embedInstance must be non-null by then or the !! throws.
     */
    override val adapter: VideoFeedAdapter by lazy {
        VideoFeedAdapter(this, viewModel, embedInstance!!)
    }
    /**
     * Rebuilt on each thumbnail impression pass and attached to later click and grid events, so
     * those events carry the viewport of the last pass. It is null until the first pass.
     */
    private var thumbnailViewPortIdsArray: JSONArray? = null

    private var autoPlayOnFeed: Boolean = false
    /**
     * Written only by checkVisibilityChange and cleared on detach. updateAutoPlay selects nothing
     * while it is false.
     */
    private var visibleToUser = false
    /**
     * Set by onScrolled, which RecyclerView also calls after a layout pass, so the flag can become
     * true before any user scroll.
     */
    private var scrolled = false
    /**
     * Set after a tap so that start() reruns auto-play when the screen returns.
     */
    private var performAutoPlay = false

    private var refreshEnabled = true

    /**
     * Cleared by notifyAutoPlayItem once a selection is first rebound.
     */
    private var firstTime = true

    /**
     * Runs the delayed rebind and tracking posts from updateAutoPlay on the main thread.
     */
    private val autoPlayHandler = Handler(Looper.getMainLooper())

    val feedExceptionHandler: CoroutineExceptionHandler = object: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }
    /**
     * Registered only when auto-play is on. It fires for scrolls anywhere in the window's view
     * tree, so visibility is rechecked even when an enclosing container scrolls.
     */
    private val viewTreeScrollChangeListener = ViewTreeObserver.OnScrollChangedListener { checkVisibilityChange()  }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes go into the view model before the root view is inflated.
        applyAttributes(attrs)
        inflateRootView(context)
    }

    override val scrollListener: RecyclerView.OnScrollListener by lazy { object :
        RecyclerView.OnScrollListener() {

        /**
         * Captured once, at the first access of scrollListener. GridLayoutManager is also a
         * LinearLayoutManager. Any other manager leaves this null, so the position update and
         * viewport reports below are skipped.
         */
        private var layoutManager: LinearLayoutManager? = recyclerView?.layoutManager as? LinearLayoutManager
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            layoutManager?.let { manager ->
                viewModel.lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition()
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (autoPlayOnFeed) {
                    updateAutoPlay(recyclerView)
                }
                layoutManager?.let { manager ->
                    onScrollIdleChanged(manager, false)
                }
                // Any later non-idle state cancels this job, so impressions count only after the
                // list rests for a full second. For example, a fling that settles and is dragged
                // again 600 ms later reports nothing.
                reportThumbnailJob = launch {
                    delay(1000)
                    if (reportThumbnailJob?.isActive == true) {
                        reportThumbnailImpressions(recyclerView)
                    }
                }
            } else {
                reportThumbnailJob?.cancel()
            }

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A drag start reports the current viewport with scrollStart true.
                layoutManager?.let { manager ->
                    onScrollIdleChanged(manager, true)
                }
            }

        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolled = true

            // Until the first selection has been rebound, each scroll step reruns the selection,
            // so the initial layout gets an active item without waiting for idle.
            if (autoPlayOnFeed && firstTime) {
                updateAutoPlay(recyclerView)
            }

            super.onScrolled(recyclerView, dx, dy)
        }
    }
    }

    fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FireworkFeed)
        // Defaults: 2 columns, title shown and gutter and autoplay left as they were. A custom
        // layout value of -1 means no item layout was given.
        viewModel.gridColumns = typedArray.getInteger(R.styleable.FireworkFeed_columns, 2)

        viewModel.layout = typedArray.getInt(R.styleable.FireworkFeed_feedLayout,
            1
        )

        viewModel.showTitle = typedArray.getBoolean(R.styleable.FireworkFeed_showTitle, true)
        viewModel.customLayout = typedArray.getResourceId(R.styleable.FireworkFeed_itemLayout, -1)
        viewModel.titlePosition = typedArray.getInteger(R.styleable.FireworkFeed_titlePosition,
            2
        )
        gutterSpace = typedArray.getDimensionPixelSize(R.styleable.FireworkFeed_gutterSpace, gutterSpace)
        autoPlayOnFeed = typedArray.getBoolean(R.styleable.FireworkFeed_autoPlay, autoPlayOnFeed)

        viewModel.textStyle = typedArray.getResourceId(R.styleable.FireworkFeed_textStyle, R.style.FWFeedTextStyle)

        viewModel.imageStyle = typedArray.getResourceId(R.styleable.FireworkFeed_imageStyle, R.style.FwFeeThumbnailStyle)

        if (typedArray.hasValue(R.styleable.FireworkFeed_pageSize)) {
            // The page size is capped at 20, so an attribute value of 50 becomes 20.
            viewModel.pageSize = min(typedArray.getInteger(R.styleable.FireworkFeed_pageSize,
                viewModel.pageSize
            ), 20)
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_feedId)) {
            val id = typedArray.getInt(R.styleable.FireworkFeed_feedId, Int.MIN_VALUE)
            // A missing or negative feed ID is replaced by a generated view ID. For example, -5
            // becomes a fresh ID and 12 stays 12.
            viewModel.feedId = if (id < 0) {
                generateViewId()
            } else {
                id
            }
        } else {
            viewModel.feedId = generateViewId()
        }

        if (typedArray.hasValue(R.styleable.FireworkFeed_feedType)) {
            viewModel.setFeedType(FeedType.fromType(typedArray.getInt(R.styleable.FireworkFeed_feedType, FeedType.DISCOVER.getType())))
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_channelId)) {
            viewModel.channelId = typedArray.getString(R.styleable.FireworkFeed_channelId)
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_playlistId)) {
            viewModel.playlistId = typedArray.getString(R.styleable.FireworkFeed_playlistId)
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_adLabel)) {
            // Written to VideoFeedProperties rather than to the view model.
            VideoFeedProperties.customAdLabelType = typedArray.getInt(R.styleable.FireworkFeed_adLabel, AdLabelType.SPONSORED.type)
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_clip)) {
            clip = typedArray.getBoolean(R.styleable.FireworkFeed_clip, clip)
        }
        // All reads must come before recycle, because the TypedArray can't be used after it.
        typedArray.recycle()
    }

    /**
     * Sets both IDs as given, so a null argument clears the stored value.
     */
    fun configureFeed(channelId: String?, playlistId: String?, feedType: FeedType) {
        viewModel.channelId = channelId
        viewModel.playlistId = playlistId
        viewModel.setFeedType(feedType)
    }

    override fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.bindToLifecycle(lifecycleOwner)

        // The scroll listener is added only when the embed instance reports authorized and the
        // root view exists.
        if (embedInstance?.isAuthorized?.value == true && myRootView != null) {
            if (autoPlayOnFeed)
                myRootView!!.viewTreeObserver.addOnScrollChangedListener(viewTreeScrollChangeListener)
        }
    }

    /**
     * Sends the feed impression event and then reports the current play mode to FwSDK.
     */
    override fun recordEmbedImpression() {
        sendEvent("feed:create_feed_impression", embedInstance, null, null)
        FwSDK.notifyPlayStateChanged(viewModel.mode, embedInstance)
    }

    /**
     * Handles a tap. It sends the grid event, drops the tapped item's active flag and arms
     * performAutoPlay. It then deactivates the auto-play item and opens playback unless the event
     * handler's onItemLongClicked returns true. Last it calls onItemClicked with the timestamp
     * rounded to a Long and sends a click event for this single video with the last viewport IDs.
     */
    override fun onItemFocused(position: Int) {
        FwSDK.sendEmbedGridEvent(adapter.getItemAt(position), thumbnailViewPortIdsArray, viewModel.mode, embedInstance)

        adapter.getItemAt(position).isActive = false
        performAutoPlay = true
        if (maxPriorityIndex >= 0 && autoPlayOnFeed) {
            deactivateItem(maxPriorityIndex)
        }
        val item = adapter.getItemAt(position)

        val activityFeedId: Int? = viewModel.feedId
        if (activityFeedId != null && eventHandler?.onItemLongClicked(position, activityFeedId) != true) {
            embedInstance?.startPlaybackActivity(context, position, activityFeedId)
        }
        eventHandler?.onItemClicked(position, item.title ?: "", item.id, item.timestamp.roundToLong())

        val videoList = ArrayList<Video>()
        videoList.add(adapter.getItemAt(position))
        sendEvent("feed:click_video", embedInstance, videoList, thumbnailViewPortIdsArray)

    }

    override fun attachFeed(lifecycleOwner: LifecycleOwner) {
        super.attachFeed(lifecycleOwner)
        if (myRootView != null && autoPlayOnFeed) {
            myRootView!!.viewTreeObserver.addOnScrollChangedListener(viewTreeScrollChangeListener)
        }
    }

    override fun onDetachedFromWindow() {
        // The jobs are cancelled first, so a pending impression pass can't run after detach.
        job.cancel()
        attachedToWindow = false
        reportThumbnailJob?.cancel()
        if (myRootView != null && autoPlayOnFeed) {
            myRootView!!.viewTreeObserver.removeOnScrollChangedListener(viewTreeScrollChangeListener)
        }
        // visibleToUser is cleared before updateAutoPlay so that it takes the clearing branch and
        // deactivates the current auto-play item.
        visibleToUser = false
        recyclerView?.let { recycler ->
            recycler.removeOnScrollListener(scrollListener)
            if (autoPlayOnFeed) {
                updateAutoPlay(recycler)
            }
        }
        eventHandler = null
        if (autoPlayOnFeed)
            // The lifecycle observer is removed only when auto-play is on.
            lifecycleOwner?.lifecycle?.removeObserver(this)

        super.onDetachedFromWindow()
    }

    fun setChannel(channelId: String) {
        // Switches to a channel feed and clears any playlist ID.
        configureFeed(channelId, null, FeedType.CHANNEL)
    }

    fun setLayout(layout: FeedLayout?) {
        // Null falls back to the horizontal layout.
        viewModel.layout = layout?.intValue ?: FeedLayout.HORIZONTAL.intValue
    }

    fun setTitlePosition(position: FeedTitlePosition?) {
        // Null falls back to the below position.
        viewModel.titlePosition = position?.intValue ?: FeedTitlePosition.BELOW.intValue

    }

    fun setTitleVisible(visible: Boolean?) {
        // Null shows the title.
        viewModel.showTitle = visible ?: true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        refreshEnabled = true
        if (performAutoPlay && autoPlayOnFeed) {
            recyclerView?.let {
                updateAutoPlay(it)
            }
        }

        // Only a positive current index replaces currentPos. A null instance counts as 0 and
        // leaves currentPos unchanged.
        if (embedInstance?.getCurrentIndex() ?: 0 > 0) {
            currentPos = embedInstance?.getCurrentIndex() ?: currentPos
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        refreshEnabled = false
        if (maxPriorityIndex >= 0 && autoPlayOnFeed) {
            // If the list has shrunk below the stored index, the index is only reset, with no
            // rebind.
            if (maxPriorityIndex < adapter.itemCount) {
                deactivateItem(maxPriorityIndex)
            } else {
                maxPriorityIndex = Int.MIN_VALUE
            }
        }
    }

    /**
     * Collects the IDs of all partly visible items and reports them as a scroll start or a scroll
     * end.
     */
    override fun onScrollIdleChanged(layoutManager: LinearLayoutManager, scrollStart: Boolean) {
        val viewPortIdArray = JSONArray()
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()
        // Clamped to the adapter range. On an empty list the positions are -1, which gives the
        // range 0..-1, so nothing is added.
        for (i in max(0, firstPos) .. min(lastPos, adapter.itemCount-1)) {
            viewPortIdArray.put(adapter.getItemAt(i).id)
        }

        if (viewPortIdArray.length() > 0) {
            if (scrollStart) {
                sendEvent("feed:scroll_videos", embedInstance, null, viewPortIdArray)
            } else {
                sendEvent("feed:scroll_end_videos", embedInstance, null, viewPortIdArray)
            }
        }
        // Called even when the array is empty, unlike the events above.
        embedInstance?.reportViewportVideos(viewModel.mode, viewPortIdArray, scrollStart)
    }

    /**
     * Skips the pass when the view is not attached. The viewport array gets every qualifying ID,
     * while videoList gets only IDs not yet in thumbnailImpressions, so each video is reported as
     * displayed once.
     */
    override fun reportThumbnailImpressions(recyclerView: RecyclerView) {

        if (!attachedToWindow) {
            return
        }
        val videoList = ArrayList<Video>()
        thumbnailViewPortIdsArray = JSONArray()
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        var loading = false
        for (i in firstPosition..lastPosition) {

            val cell: View? = layoutManager.findViewByPosition(i)

            val thumbnail = cell?.findViewById<FireworkImageView>(R.id.thumbnail)
            // A cell whose thumbnail has not finished loading sets loading; the loaded ones are
            // reported now and tryReportingLater retries the pass.
            if (cell != null && thumbnail != null && !thumbnail.imageLoaded) {
                loading = true
            } else if (adapter.itemCount > i)  {

                //report for all fully visible in 2d (e.g. viewed in row) and only centered ones in orientation direction
                if (i in (firstPosition+viewModel.gridColumns).until(lastPosition-viewModel.gridColumns)) {
                    thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                    if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                        videoList.add(adapter.getItemAt(i))
                        thumbnailImpressions.add(adapter.getItemAt(i).id)
                    }
                } else if (cell != null) {
                    val r = Rect(0, 0, cell.width, cell.height)
                    recyclerView.getChildVisibleRect(cell, r, null)
                    // Grids and vertical lists need at least half the cell height visible.
                    // Horizontal lists need at least half the width. For example, a 300 px cell
                    // needs 150 px showing.
                    if (layoutManager is GridLayoutManager || layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                        if (r.height() >= cell.height/2) {
                            thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                            if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                                videoList.add(adapter.getItemAt(i))
                                thumbnailImpressions.add(adapter.getItemAt(i).id)
                            }
                        }

                    } else {
                        if (r.width() >= cell.width/2) {
                            thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                            if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                                videoList.add(adapter.getItemAt(i))
                                thumbnailImpressions.add(adapter.getItemAt(i).id)
                            }
                        }
                    }
                }
            }
        }
        // Nothing is sent when every qualifying video was already reported.
        if (videoList.size > 0) {
            sendEvent("feed:create_thumbnail_impression", embedInstance, videoList, null)
            embedInstance?.reportVideosDisplayed(videoList)
        }
        if (loading) {
            tryReportingLater(recyclerView)
        }
    }

    /**
     * Adapter index of the auto-play item. Int.MIN_VALUE means none is active.
     */
    private var maxPriorityIndex = Int.MIN_VALUE
    /**
     * Score of the current choice. Selection requires it to be above 0 before anything is rebound
     * or tracked.
     */
    private var maxPriority = Int.MIN_VALUE

    // Higher values win the auto-play slot among the visible items
    private fun autoPlayPriority(badge: String?): Int {
        return when (badge) {
            null -> 1
            "demo" -> 2
            "featured" -> 3
            "ad" -> 4
            else -> 0
        }
    }

    /**
     * Compares screen coordinates of the child and the list on each axis. When the child starts
     * before the list, its overlap is its end minus the list start. Otherwise the overlap is the
     * list end minus the child start. Each axis needs at least half the measured size. For
     * example, a 200 px tall child whose top is 80 px above the list shows 120 px, which passes
     * since 120 ≥ 100.
     */
    private fun isItemVisible(layoutManager: LinearLayoutManager, recyclerView: RecyclerView, position: Int): Boolean {
        // A position without a laid-out view counts as not visible.
        val child = layoutManager.findViewByPosition(position) ?: return false
        val childLocation = IntArray(2)
        child.getLocationOnScreen(childLocation)
        val recyclerLocation = IntArray(2)
        recyclerView.getLocationOnScreen(recyclerLocation)
        val verticallyVisible = if (childLocation[1] < recyclerLocation[1]) {
            childLocation[1] + child.height - recyclerLocation[1] >= child.measuredHeight / 2
        } else {
            recyclerLocation[1] + recyclerView.height - childLocation[1] >= child.measuredHeight / 2
        }
        val horizontallyVisible = if (childLocation[0] < recyclerLocation[0]) {
            childLocation[0] + child.width - recyclerLocation[0] >= child.measuredWidth / 2
        } else {
            recyclerLocation[0] + recyclerView.width - childLocation[0] >= child.measuredWidth / 2
        }
        return horizontallyVisible && verticallyVisible
    }

    private fun deactivateItem(position: Int) {
        // Out-of-range positions are ignored and leave maxPriorityIndex unchanged.
        if (position >= adapter.itemCount) {
            return
        }
        adapter.getItemAt(position).isActive = false
        adapter.notifyItemChanged(position)
        maxPriorityIndex = Int.MIN_VALUE
    }

    // Picks the visible item with the highest priority as the one to auto-play
    private fun updateAutoPlay(recyclerView: RecyclerView) {
        if (scrolled && visibleToUser && adapter.itemCount != 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstPos = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
            val lastPos = layoutManager.findLastVisibleItemPosition()
            val prevActivePos = maxPriorityIndex
            // The first visible item is marked active provisionally and handed over whenever a
            // later visible item scores strictly higher, so ties keep the earlier item.
            maxPriorityIndex = firstPos
            maxPriority = Int.MIN_VALUE
            adapter.getItemAt(maxPriorityIndex).isActive = true
            for (i in firstPos..lastPos) {
                if (isItemVisible(layoutManager, recyclerView, i)) {
                    val video = adapter.getItemAt(i)
                    val hasPriority = video.hasPriority
                    var priority = autoPlayPriority(video.badge)
                    if (hasPriority) {
                        // hasPriority lifts a 0-score badge to 1 but does not lower a higher
                        // score.
                        priority = max(priority, 1)
                    }
                    if (priority > maxPriority) {
                        adapter.getItemAt(maxPriorityIndex).isActive = false
                        maxPriorityIndex = i
                        maxPriority = priority
                        adapter.getItemAt(maxPriorityIndex).isActive = true
                    }
                }
            }
            // Items are rebound only when the choice changed and scored above 0. The rebind is
            // posted 25 ms later and the tracking 50 ms later.
            if (maxPriorityIndex != prevActivePos && maxPriority > 0) {
                if (prevActivePos >= 0 && prevActivePos < adapter.itemCount) {
                    adapter.getItemAt(prevActivePos).isActive = false
                }
                autoPlayHandler.postDelayed({ notifyAutoPlayItem(prevActivePos) }, 25L)
            }
            if (maxPriority > 0) {
                autoPlayHandler.postDelayed({ trackAutoPlay() }, 50L)
            }
            return
        }
        // When the feed is hidden, unscrolled or empty, any active item is cleared and rebound.
        if (maxPriorityIndex >= 0 && adapter.itemCount > maxPriorityIndex) {
            adapter.getItemAt(maxPriorityIndex).isActive = false
            adapter.notifyItemChanged(maxPriorityIndex)
            maxPriorityIndex = Int.MIN_VALUE
        }
    }

    private fun notifyAutoPlayItem(prevActivePos: Int) {
        if (prevActivePos >= 0) {
            // A negative previous index means nothing was active before, so only the new item is
            // rebound.
            adapter.notifyItemChanged(prevActivePos)
        }
        // The new position is rebound and the flag is cleared. While firstTime is true, onScrolled
        // keeps re-running the selection.
        adapter.notifyItemChanged(maxPriorityIndex)
        firstTime = false
    }

    private fun trackAutoPlay() {
        // Publishes the chosen video's ID as the now-playing video in FwSDK.
        if (maxPriorityIndex >= 0) {
            FwSDK.nowPlayingDataModel.currentVideoId = adapter.getItemAt(maxPriorityIndex).id
        }
    }

    /**
     * Every event carries the "embed_grid" app context type and the embed context, and each known
     * event adds its own fields. For a thumbnail impression with a non-null but empty list, the
     * method returns without reporting. A null list still reports the base fields.
     */
    private fun sendEvent(event: String, embedInstance: EmbedInstance?, videos: ArrayList<Video>?, videoIds: JSONArray?) {
        val visitorEvent = JSONObject()
        visitorEvent.put("app_context_type", "embed_grid")
        visitorEvent.put("context", embedInstance?.feedCtxType)

        when(event) {
            "feed:create_thumbnail_impression" -> {
                if (videos != null) {
                    val videosArray = JSONArray()
                    for (item in videos) {
                        val videoObj = JSONObject()
                        videoObj.put("_video_id", item.id)
                        videoObj.put("variant", item.variant)

                        // Only the first poster in "jpg" format supplies the poster ID.
                        val posterFile = item.posters?.filter { file -> file.format == "jpg" }
                        if (posterFile != null && posterFile.isNotEmpty()) {
                            posterFile[0]?.id?.let { videoObj.put("_video_poster_id", it) }
                        }

                        videosArray.put(videoObj)
                    }
                    if (videosArray.length() > 0) {
                        visitorEvent.put("videos", videosArray)
                        visitorEvent.put("oauth_app_uid", FwSDK.clientId)
                        visitorEvent.put("presentation", embedInstance?.presentationType)
                    } else {
                        return
                    }
                }
            }
            "feed:create_feed_impression" -> {
                visitorEvent.put("oauth_app_uid", FwSDK.clientId)
                visitorEvent.put("presentation", embedInstance?.presentationType)
            }
            "feed:click_video" -> {
                visitorEvent.put("oauth_app_uid", FwSDK.clientId)
                visitorEvent.put("presentation", embedInstance?.presentationType)
                videos?.let {
                    // Only the first video in the list is described.
                    val video = it[0]
                    visitorEvent.put("_video_id", video.id)
                    video.variant?.let {
                        visitorEvent.put("variant", it)
                    }
                    val posters = video.posters
                    val filtered = posters?.filter { poster -> poster.format == "jpg" }
                    if (posters != null && posters.isNotEmpty() && filtered != null && filtered.isNotEmpty()) {
                        val posterId = filtered[0]?.id
                        visitorEvent.put("_video_poster_id", posterId)
                    }
                }
                videoIds?.let {
                    visitorEvent.put("_viewport_video_ids", it)
                }
            }
            "feed:scroll_videos", "feed:scroll_end_videos" -> {
                visitorEvent.put("oauth_app_uid", FwSDK.clientId)
                visitorEvent.put("presentation", embedInstance?.presentationType)
                videoIds?.let {
                    visitorEvent.put("_viewport_video_ids", it)
                }
            }
        }
        FwSDK.reportVisitorEvent(event, embedInstance, visitorEvent)
    }

    /**
     * Reruns selection when the view becomes visible after a scroll, and when it stops being
     * visible. In the second case visibleToUser is already false, so updateAutoPlay clears the
     * active item.
     */
    private fun checkVisibilityChange() {
        val rect = Rect()
        // Visibility is judged by whether any part of the view has a non-empty global visible rect.
        val visible = getGlobalVisibleRect(rect)
        val prevVisible = visibleToUser
        visibleToUser = visible
        if (!prevVisible && visibleToUser && scrolled) {
            recyclerView?.let {
                updateAutoPlay(it)
            }
        }
        if (prevVisible && !visibleToUser) {
            recyclerView?.let {
                updateAutoPlay(it)
            }
        }
    }
}
