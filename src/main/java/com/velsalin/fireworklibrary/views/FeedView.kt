/*
 * Shows a paged feed from a FeedViewModel in a RecyclerView and reports content status and
 * impressions. inflateRootView builds the list and progress bar, then bindToLifecycle creates the
 * coroutine Job and registers the LiveData observers. Once the view model's embed instance reports
 * authorized, attachFeed sets the adapter, starts observing feed results and adds the scroll
 * listener. Each feed result updates the adapter and notifies the status listener. Impressions are
 * recorded by subclasses: the embed impression after a polling check, and thumbnail impressions
 * one second after scrolling settles.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.adapters.FeedAdapter
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.VideoContentStatus
import com.velsalin.fireworklibrary.mvvm.MvvmFrameLayout
import java.util.HashSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Base feed view
 */
abstract class FeedView<T : Any>(context: Context, attrs: AttributeSet?) : MvvmFrameLayout<FeedViewModel<T>>(context, attrs),
    OnItemClickedListener, LifecycleObserver, CoroutineScope {
    /**
     * Set by inflateRootView to the inflated fw_feed layout.
     */
    var myRootView: View? = null
    var progressBar: View? = null
    var recyclerView: RecyclerView? = null
    var eventHandler: OnItemClickedListener? = null
    var lifecycleOwner: LifecycleOwner? = null
    val thumbnailImpressions = HashSet<String>()
    /**
     * Copied to the list's clipToPadding only inside inflateRootView, so it must be set before
     * that call to take effect.
     */
    var clip = false
    /**
     * Assigned in bindToLifecycle and read by coroutineContext, so calling launch before the first
     * binding throws UninitializedPropertyAccessException.
     */
    lateinit var job: Job
    var embedInstance: EmbedInstance? = null
    private var videoContentStatusListener: OnVideoContentStatusListener? = null
    /**
     * Set once checkVisibility records the impression, so later bindings do not start another
     * polling loop.
     */
    internal var embedImpressionRecorded = false
    /**
     * Shared by the scroll listener and tryReportingLater, so each new delayed report replaces the
     * previous one.
     */
    var reportThumbnailJob: Job? = null

    private fun notifyContentStatus(vcs: VideoContentStatus, itemCount: String) {
        videoContentStatusListener?.onContentStatusChanged(vcs, itemCount)
    }

    /** The activity that holds the feed's view models. */
    val viewModelStoreOwner: ViewModelStoreOwner
        get() = activity

    /**
     * Resolved on first access and throws if the view was inflated with a context that is not a
     * FragmentActivity.
     */
    val activity: FragmentActivity by lazy {
        if (context is FragmentActivity)
            context
        else
            throw ClassCastException("Please include FeedView in FragmentActivity ")
    }

    abstract override val viewModel: FeedViewModel<T>

    abstract val adapter: FeedAdapter<T>
    /**
     * Item decorations use twice this value as the gap between items, and padding uses one or two
     * units of it.
     */
    var gutterSpace = resources.getDimensionPixelSize(R.dimen.fw_gutter_space)
    /**
     * Int.MIN_VALUE means no pending scroll. The next Feed result consumes a pending position only
     * if that position is inside the loaded items.
     */
    var currentPos = Int.MIN_VALUE
    var attachedToWindow = true
    /**
     * Coroutines run on the main thread, so they can touch views, and cancelling job cancels all
     * of them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun registerEventHandler(listener: OnItemClickedListener) {
        eventHandler = listener
    }

    /**
     * Each call creates a fresh Job, so coroutines launched after a rebind run under the new job.
     */
    override fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        attachedToWindow = true
        job = Job()
        lifecycleOwner.lifecycle.addObserver(this)
        // Only when authorization has already happened: this re-arms delayed thumbnail reporting.
        // The listener is removed before it is added so it is never registered twice.
        if (embedInstance?.isAuthorized?.value == true) {
            recyclerView?.let {
                tryReportingLater(it)
                it.removeOnScrollListener(scrollListener)
                it.addOnScrollListener(scrollListener)
            }
        }

        // Observers are registered only on the first binding, so later calls with another owner
        // keep the first owner's observations.
        if (this.lifecycleOwner == null) {
            this.lifecycleOwner = lifecycleOwner
            observeProgressBar(lifecycleOwner)
            observeLayoutManager(lifecycleOwner)
            observeEmbedInstance(lifecycleOwner)
            viewModel.feedOver.observe(lifecycleOwner, Observer {
                adapter.feedOver = it
            })
        }
        if (!embedImpressionRecorded) {
            checkVisibility()
        }
    }
    abstract fun recordEmbedImpression()

    // Polls once a second until the feed's center is on screen, then records the embed impression.
    private fun checkVisibility() {
        // Polls every second until the condition below is met or job is cancelled.
        launch {
            while (isActive) {
                delay(1_000)
                val location = IntArray(2)
                recyclerView?.let { recyclerView ->
                    recyclerView.getLocationOnScreen(location)
                    embedInstance?.let {
                        // Example: list top at y=1800 with height 600 gives centerY 2100. On a
                        // 2000-pixel decor view this fails and polling continues. A missing
                        // decorView yields Int.MAX_VALUE, so any position passes.
                        val centerY = location[1] + recyclerView.height/2
                        val screenHeight = activity.window?.decorView?.height ?: Int.MAX_VALUE
                        // Also requires at least one item, so an empty feed is never counted as
                        // seen.
                        if (centerY <= screenHeight && adapter.itemCount > 0) {
                            recordEmbedImpression()
                            embedImpressionRecorded = true
                            this@FeedView.recyclerView?.let {
                                reportThumbnailImpressions(it)
                            }
                            // Leaves the coroutine so the embed impression is recorded at most
                            // once per poll.
                            return@launch
                        }
                    }
                }
            }
        }
    }

    private fun observeEmbedInstance(owner: LifecycleOwner) {
        viewModel.embedInstance.observe(owner, Observer {
            embedInstance = it
            // The observer removes itself on the first true value, so each emitted embed instance
            // triggers attachFeed once. False values leave it waiting.
            it.isAuthorized.observe(owner, object : Observer<Boolean> {
                override fun onChanged(authorized: Boolean) {
                    if (authorized == true) {
                        it.isAuthorized.removeObserver(this)
                        attachFeed(owner)
                    }
                }
            })
        })
    }

    open fun attachFeed(lifecycleOwner: LifecycleOwner) {
        recyclerView?.adapter = adapter
        observeFeedResults(lifecycleOwner)
        recyclerView?.addOnScrollListener(scrollListener)
    }

    private fun observeFeedResults(owner: LifecycleOwner) {
        viewModel.feedResult.observe(owner, Observer<FeedResult<T>?> {
            when (it) {
                // A null result is ignored and leaves the adapter unchanged.
                null -> return@Observer
                is FeedResult.Feed -> {
                    viewModel.setLoading(false)
                    adapter.updateFeeds(it.feed.toMutableList())
                    notifyContentStatus(VideoContentStatus.ContentLoaded, adapter.itemCount.toString())
                    // A saved position beyond the current items stays pending for a later page.
                    if (currentPos != Int.MIN_VALUE && currentPos < adapter.itemCount) {
                        recyclerView?.layoutManager?.scrollToPosition(currentPos)
                        currentPos = Int.MIN_VALUE
                    }
                    viewModel.updateFeedOver()
                }
                is FeedResult.Error -> {
                    notifyContentStatus(VideoContentStatus.LoadingContentFailed, adapter.itemCount.toString())
                }
                is FeedResult.FeedOver -> {
                    adapter.feedOver = true
                    viewModel.setFeedOver(true)
                    // Redraws the last row so it can reflect the new feedOver flag.
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                    notifyContentStatus(VideoContentStatus.ContentOver, adapter.itemCount.toString())
                }
                is FeedResult.FeedExpired -> {
                    // Clears the items and shows the progress bar before requesting a fresh page.
                    adapter.updateFeeds(null)
                    viewModel.setLoading(true)
                    viewModel.requestNextPage()
                    notifyContentStatus(VideoContentStatus.ContentExpired, adapter.itemCount.toString())
                }
            }
        })
    }

    abstract fun reportThumbnailImpressions(recyclerView: RecyclerView)

    open val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            /**
             * Captured once when the lazy listener is first built. A layout manager set on the
             * list later is not seen here. A GridLayoutManager passes this cast because it extends
             * LinearLayoutManager.
             */
            private val layoutManager: LinearLayoutManager? = recyclerView?.layoutManager as? LinearLayoutManager
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                layoutManager?.let {
                    // Stores the first visible position on every scroll state change, not only
                    // when the list comes to rest.
                    viewModel.firstVisibleItem = it.findFirstVisibleItemPosition()
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    layoutManager?.let {
                        onScrollIdleChanged(it, false)
                    }
                    // When the list settles, thumbnail reporting waits one second. The else branch
                    // below cancels it if scrolling resumes first.
                    reportThumbnailJob = launch {
                        delay(1_000)
                        // Rechecks that the job is still running after the delay so a cancelled
                        // report does not fire.
                        if (reportThumbnailJob?.isActive == true) {
                            reportThumbnailImpressions(recyclerView)
                        }
                    }
                } else {
                    reportThumbnailJob?.let {
                        it.cancel()
                    }
                }
                // Dragging tells the subclass that scrolling has started, and idle tells it that
                // scrolling stopped.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    layoutManager?.let {
                        onScrollIdleChanged(it, true)
                    }
                }
            }
        }
    }

    /**
     * Cancels any pending report and schedules a new one for one second later.
     */
    fun tryReportingLater(recyclerView: RecyclerView) {
        reportThumbnailJob?.let{ it.cancel() }
        reportThumbnailJob = launch {
            delay(1_000)
            reportThumbnailImpressions(recyclerView)
        }
    }

    abstract fun onScrollIdleChanged(layoutManager: LinearLayoutManager, scrolling: Boolean)

    /**
     * Applies the layout manager from the view model, with matching item decoration and padding.
     */
    fun observeLayoutManager(lifecycleOwner: LifecycleOwner) {
        viewModel.layoutManager.observe(lifecycleOwner, Observer {
            recyclerView?.let { rv ->
                rv.layoutManager = it
                when (it) {
                    is GridLayoutManager -> {
                        // Example: with gutterSpace 8 px, grid items get a 16 px gap and the list
                        // gets 8 px padding on the left and right.
                        rv.addItemDecoration(GridItemDecorator(viewModel.gridColumns, gutterSpace * 2))
                        rv.setPadding(gutterSpace, rv.paddingTop, gutterSpace, rv.paddingBottom)
                    }
                    else -> {
                        val gutterSpace = gutterSpace
                        // Any non-grid layout manager is cast to LinearLayoutManager here, so any
                        // other type throws ClassCastException.
                        if ((it as LinearLayoutManager).orientation == RecyclerView.HORIZONTAL) {
                            recyclerView?.let {
                                rv.addItemDecoration(HorizontalItemDecorator(gutterSpace * 2))
                                // Horizontal lists get twice the gutter as padding on the left and
                                // right, which matches the gap between items.
                                rv.setPadding(gutterSpace * 2, rv.paddingTop, gutterSpace * 2, rv.paddingBottom)
                            }
                        } else {
                            // Vertical lists get a double-gutter gap between items and
                            // single-gutter padding at the top and bottom.
                            rv.addItemDecoration(VerticalItemDecorator(gutterSpace * 2))
                            rv.setPadding(
                                rv.paddingLeft,
                                gutterSpace,
                                rv.paddingRight,
                                gutterSpace
                            )
                        }
                    }
                }
            }
        })
    }

    fun observeProgressBar(lifecycleOwner: LifecycleOwner) {
        viewModel.loading.observe(lifecycleOwner, Observer {
            // A true loading value shows the progress bar, and false removes it from layout with
            // GONE.
            progressBar?.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    fun inflateRootView(context: Context) {
        // Attaches the layout to this view. This must run before bindToLifecycle, because
        // observers reach the list through recyclerView?.let and do nothing while it is null.
        myRootView = LayoutInflater.from(context).inflate(R.layout.fw_feed, this, true)
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
            // Fixed size lets the RecyclerView skip relayout of itself when adapter contents
            // change.
            setHasFixedSize(true)
            clipToPadding = clip
        }
        progressBar = myRootView?.findViewById(R.id.progress_bar)
        // Shows the progress bar until the first Feed result turns loading off.
        viewModel.setLoading(true)
    }
}
