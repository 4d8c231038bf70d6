/*
 * Holds the state and callbacks for showing one story group: the group, the selected index, the
 * loading view and several lazily created black-background views. Callers must assign the lateinit
 * callbacks first. The lazy video views copy those callbacks into themselves on first access, so
 * setup order matters, and later reassignments never reach a view that already exists.
 */
package com.fentavio.storyly.storylypresenter.content

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.callback.StoryLoadCallback
import com.fentavio.storyly.external.StorylyLoadingView
import com.fentavio.storyly.styling.StoryStyling
import com.fentavio.storyly.util.ui.DefaultLoadingView

internal class StoryPresenter(
    val context: Context,
    val container: RelativeLayout,
    val storyCallback: StoryLoadCallback,
    private val styling: StoryStyling
) {

    /**
     * Must be assigned before PlaybackReadyCallback runs with a clear value other than false,
     * because that path invokes it with the load time.
     */
    internal lateinit var onSuccess: (Long) -> Unit
    internal var group: StorylyGroupItem? = null
    internal var selectedIndex: Int? = null
    internal var onStoryClosed: (() -> Unit)? = null

    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit

    internal lateinit var onCompleted: () -> Unit
    internal lateinit var onTimeUpdated: (Long?, Long?) -> Unit
    internal lateinit var onSessionTimeUpdated: (Long) -> Unit
    internal lateinit var onReplayClick: () -> Unit
    internal lateinit var onNextClick: (directionForward: Boolean) -> Unit

    internal var onTouchIntercept: ((e: MotionEvent?) -> Boolean)? = null

    internal var basePresenterView: BasePresenterView? = null

    /**
     * Built at construction from the container's loading_layout child, so the container must
     * already hold that view. The private setter stops outside code from replacing it.
     */
    internal var loadingView: StorylyLoadingView =
        DefaultLoadingView(container.findViewById(R.id.loading_layout), context)
        private set

    /**
     * Returns null when the index, the group or its stories is null. The index is not checked
     * against the number of stories here.
     */
    internal fun getSelectedStory(): StoryItem? {
        return selectedIndex?.let {
            group?.stories?.get(it)
        }
    }

    internal val containerLayout by lazy {
        ImagePresenterView(
            context
        ).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
        }
    }

    /**
     * Copies the buffer callbacks on first access. onBufferStart and onBufferEnd must already be
     * initialised then, or reading the lateinit throws.
     */
    internal val videoView by lazy {
        MediaPlayerVideoView(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
            onBufferStart = this@StoryPresenter.onBufferStart
            onBufferEnd = this@StoryPresenter.onBufferEnd
        }
    }

    /**
     * Follows the same copy-on-first-access rule as videoView, but for all seven callbacks. Each
     * one must be set before this view is first used.
     */
    internal val playerView by lazy {
        HlsVideoView(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
            onBufferStart = this@StoryPresenter.onBufferStart
            onBufferEnd = this@StoryPresenter.onBufferEnd
            onCompleted = this@StoryPresenter.onCompleted
            onTimeUpdated = this@StoryPresenter.onTimeUpdated
            onSessionTimeUpdated = this@StoryPresenter.onSessionTimeUpdated
            onReplayClicked = this@StoryPresenter.onReplayClick
            onNextClicked = this@StoryPresenter.onNextClick
        }
    }

    internal val blackLayout by lazy {
        ExternalPresenterView(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
        }
    }

}
