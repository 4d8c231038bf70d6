/*
 * Shows stories in a full-screen Dialog and joins two event sources. StoryPresenter reports when
 * content is ready, buffering, failed or finished, and the header reports progress, time-out and
 * closing. showNext and showPrevious change storyIndex and call showStory, which replaces the old
 * story's content view and layers with new ones. currentStory is read each time a callback fires,
 * so handlers wired once in init act on whichever story is shown at that moment. Every way of
 * closing ends in dismiss, and its listener stops the header, resets the content and calls
 * onClosed.
 */
package com.fentavio.storyly.storylypresenter

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.fentavio.storyly.R
import com.fentavio.storyly.StoryType
import com.fentavio.storyly.analytics.AnalyticsTracker
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyButtonActionLayer
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.data.callback.StoryLoadCallback
import com.fentavio.storyly.storylypresenter.content.BasePresenterView
import com.fentavio.storyly.storylypresenter.content.PlaybackReadyCallback
import com.fentavio.storyly.storylypresenter.content.StoryChangeAction
import com.fentavio.storyly.storylypresenter.content.StoryPresenter
import com.fentavio.storyly.storylypresenter.layers.LayerContainer
import com.fentavio.storyly.storylypresenter.storylyheader.StorylyHeaderView
import com.fentavio.storyly.storylypresenter.vodcontrols.FadingOverlay
import com.fentavio.storyly.styling.StoryStyling
import com.fentavio.storyly.log.StorylyLogger
import kotlin.math.abs

/**
 * Full-screen presenter of one group's stories, from the story at startIndex: the story's content
 * (image, video, HLS video or external view) under the group header with one progress bar per
 * story. A story moves on when its bar fills or on a tap (left third: back, elsewhere: next); the
 * last one, the close button or a swipe down closes the presenter, and onClosed runs then.
 */
internal class StorylyPresenter(
    context: Context,
    private val group: StorylyGroupItem,
    startIndex: Int,
    private val tracker: AnalyticsTracker?,
    storyCallback: StoryLoadCallback,
    onClosed: () -> Unit
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    /**
     * The presenter's root: the black background, whose alpha follows a swipe down, under the
     * story layout and the header.
     */
    internal class PresenterLayout(context: Context) : FrameLayout(context) {
        val backgroundLayout = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val storyLayout = RelativeLayout(context)
        val layerLayout = FrameLayout(context)
        val headerLayout = FrameLayout(context)

        init {
            // Children draw in the order they are added, so the header sits above the story and
            // the black background lies under both.
            addView(backgroundLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(storyLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(headerLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
            // The story's layers lie over its content (added below them) and take only their
            // own taps.
            storyLayout.addView(layerLayout, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // Added after layerLayout, so the loading frame draws above the layers.
            storyLayout.addView(FrameLayout(context).apply { id = R.id.loading_layout },
                RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Property initializers run top to bottom, so view must exist before storyPresenter and
     * header, which are given its inner layouts.
     */
    internal val view = PresenterLayout(context)

    private val styling = StoryStyling()

    internal val storyPresenter = StoryPresenter(context, view.storyLayout, storyCallback, styling)

    internal val header = StorylyHeaderView(view.headerLayout, styling)

    /**
     * Only showNext and showPrevious change this index, and each calls showStory afterwards.
     */
    internal var storyIndex = startIndex
        private set

    private val currentStory: StoryItem
        get() = group.stories[storyIndex]

    private val alphaUpdater = BackgroundAlphaUpdater(this)

    /**
     * The layers of the story shown, new for each story.
     */
    internal var layerContainer: LayerContainer? = null
        private set

    /**
     * The seek bar of a VOD footer, when one is shown; it marks the parts of the video that have
     * layers.
     */
    internal var vodOverlay: FadingOverlay? = null
    private var touchStartX = 0f
    private var touchStartY = 0f

    init {
        setContentView(view)
        // The content's duration starts the header bar. When the bar fills, onTimeCompleted moves
        // to the next story.
        storyPresenter.onSuccess = { duration -> header.headerView.startProgress(duration) }
        // While the video buffers, the header bar is paused, so it does not run ahead of playback.
        storyPresenter.onBufferStart = {
            storyPresenter.loadingView.show()
            header.headerView.pause()
        }
        storyPresenter.onBufferEnd = {
            storyPresenter.loadingView.hide()
            header.headerView.resume()
        }
        storyPresenter.onCompleted = { header.headerView.pause() }
        // viewTime is written by this callback, by the session callback and by the header.
        // Whichever fires last sets the value.
        storyPresenter.onTimeUpdated = { position, _ -> position?.let { currentStory.viewTime = it } }
        storyPresenter.onSessionTimeUpdated = { currentStory.viewTime = it }
        storyPresenter.onReplayClick = { header.headerView.startProgress(currentStory.duration) }
        storyPresenter.onNextClick = { showNext() }
        storyPresenter.onStoryClosed = { dismiss() }

        header.onTimeCompleted = { showNext() }
        header.onTimeUpdated = { played, total ->
            currentStory.viewTime = played
            layerContainer?.filterLayers(played, total)
        }
        header.onStoryClosed = { dismiss() }
        // onShared belongs to StorylyHeaderView rather than to this header, so the dismiss
        // listener sets it back to a no-op. After that it no longer captures this group and
        // tracker.
        StorylyHeaderView.onShared = { event, payload -> tracker?.trackEvent(event, group, currentStory, payload) }
        header.storylyGroupItem = group

        setOnDismissListener {
            header.headerView.stop()
            storyPresenter.basePresenterView?.reset()
            StorylyHeaderView.onShared = { _, _ -> }
            onClosed()
        }
        // The first story is shown only after every callback is wired, so its first events find
        // handlers in place.
        showStory()
    }

    /**
     * Every other story type shares containerLayout.
     */
    private fun contentViewOf(story: StoryItem): BasePresenterView = when (story.type) {
        StoryType.Video -> storyPresenter.videoView
        StoryType.IVOD -> storyPresenter.playerView
        StoryType.Native -> storyPresenter.blackLayout
        else -> storyPresenter.containerLayout
    }

    private fun showStory() {
        val story = currentStory
        group.currentStory = story
        story.isSeen = true
        storyPresenter.group = group
        storyPresenter.selectedIndex = storyIndex
        header.storylyCurrentIndex = storyIndex

        // Content views are fields of storyPresenter and are reused. The old one is reset and
        // detached first, because adding a view that still has a parent throws.
        storyPresenter.basePresenterView?.let {
            it.reset()
            view.storyLayout.removeView(it)
        }
        view.layerLayout.removeAllViews()
        // Each story gets a new LayerContainer, and the previous story's layer views are removed
        // just before it is built.
        layerContainer = createLayerContainer().apply { loadLayers(story) }
        val contentView = contentViewOf(story)
        // When the content reports no duration, the story's own duration is used.
        contentView.onSuccess = { duration, moveNext ->
            PlaybackReadyCallback(storyPresenter).invoke(duration ?: story.duration, moveNext)
        }
        // A story that fails to load is skipped, and on the last story skipping closes the
        // presenter.
        contentView.onFail = { showNext() }
        contentView.onTouch = { event -> onStoryTouch(event) }
        // Index 0 puts the content under layerLayout and the loading frame.
        view.storyLayout.addView(contentView, 0,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        storyPresenter.basePresenterView = contentView
        storyPresenter.loadingView.show()
        StoryChangeAction(story, group, storyPresenter).invoke()
        contentView.resume()
    }

    /**
     * Any interaction with a layer pauses both the header bar and the content, and they resume
     * together when it ends.
     */
    private fun createLayerContainer() = LayerContainer(context, view.layerLayout, group, tracker).apply {
        onUserInteractionStarted = {
            header.headerView.pause()
            storyPresenter.basePresenterView?.pause()
        }
        onUserInteractionEnded = {
            header.headerView.resume()
            storyPresenter.basePresenterView?.resume()
        }
        onUserActionClick = { layer -> openAction(layer) }
        onUserReaction = { event, layer, payload -> tracker?.trackEvent(event, group, currentStory, layer, payload) }
        // With no VOD overlay shown, the progress segments are dropped.
        onProgressUpdated = { parts -> vodOverlay?.setSegments(parts) }
    }

    /**
     * A button layer's action URL opens in the app that handles it.
     */
    private fun openAction(layer: StorylyLayerItem) {
        // Layers that are not buttons, and buttons without a URL, do nothing.
        val actionUrl = (layer.storylyLayer as? StorylyButtonActionLayer)?.actionUrl ?: return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl)))
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the URL, it is only logged and the presenter stays open.
            StorylyLogger.d("No app opens $actionUrl")
        }
    }

    internal fun showNext() {
        // For example, with 3 stories at index 2, 3 is not less than 3, so the presenter closes.
        if (storyIndex + 1 < group.stories.size) {
            storyIndex++
            showStory()
        } else {
            dismiss()
        }
    }

    internal fun showPrevious() {
        // At index 0 the index stays 0, and showStory restarts the first story.
        if (storyIndex > 0) storyIndex--
        showStory()
    }

    /**
     * A swipe down moves the story layout with the finger and fades the background; released
     * past a quarter of the height it closes, else it slides back. A touch that hardly moved is
     * a tap.
     */
    private fun onStoryTouch(event: MotionEvent): Boolean {
        // dy is computed before ACTION_DOWN records the start point, but only the move and up
        // branches use it.
        val dy = event.rawY - touchStartY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.rawX
                touchStartY = event.rawY
                header.headerView.pause()
                storyPresenter.basePresenterView?.pause()
            }
            // Upward drags are ignored, so the layout never rises above its resting place.
            MotionEvent.ACTION_MOVE -> if (dy > 0) {
                view.storyLayout.translationY = dy
                alphaUpdater(dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This is a 16 dp touch slop in pixels; at density 2.75, for example, it is 44 px.
                val slop = 16 * context.resources.displayMetrics.density
                when {
                    // The swipe check comes before the tap check. For example, on a 2000 px tall
                    // view, releasing more than 500 px down closes the presenter.
                    dy > view.height / 4f -> dismiss()
                    // A tap must stay within the slop on both axes. For example, on a 1080 px wide
                    // view, releasing at x < 360 goes back.
                    abs(dy) < slop && abs(event.rawX - touchStartX) < slop -> {
                        if (event.rawX < view.width / 3f) showPrevious() else showNext()
                    }
                    else -> {
                        // The layout slides back from its current offset to 0 over 200 ms, and the
                        // background alpha follows each frame. The header and content resume at
                        // once rather than when the animation ends.
                        ValueAnimator.ofFloat(view.storyLayout.translationY, 0f).apply {
                            addUpdateListener {
                                view.storyLayout.translationY = it.animatedValue as Float
                                alphaUpdater(it.animatedValue)
                            }
                            duration = 200
                            start()
                        }
                        header.headerView.resume()
                        storyPresenter.basePresenterView?.resume()
                    }
                }
            }
        }
        return true
    }
}
