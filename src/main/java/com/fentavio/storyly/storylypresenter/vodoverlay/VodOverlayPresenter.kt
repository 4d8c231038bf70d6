/*
 * Owns the VOD overlay container and its show and hide cycle. fadeIn clears pending handler work,
 * restarts the container from transparent and fades it in over 400 ms. AutoHideRunnable then
 * schedules FadeOutRunnable 1200 ms later, which fades the container out and runs HideRunnable to
 * hide it and finish the overlay. Assigning storylyGroupItem rebuilds the overlay through
 * ContentChangeObserver.
 */
package com.fentavio.storyly.storylypresenter.vodoverlay

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.fentavio.storyly.analytics.AnalyticsTracker
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem

internal class VodOverlayPresenter(
    val container: ViewGroup,
    internal val analytics: AnalyticsTracker
) {

    var handler: Handler = Handler(Looper.getMainLooper())

    var overlay: VodOverlay? = null

    internal var storylyGroupItem: StorylyGroupItem? by ContentChangeObserver(
        null,
        this
    )

    fun currentStory(): StoryItem? = storylyGroupItem?.currentStory

    fun fadeIn() {
        handler.removeCallbacksAndMessages(null)
        container.animate().cancel()
        container.alpha = 0f
        container.visibility = View.VISIBLE
        container.animate().alpha(1f).setDuration(400).withEndAction(AutoHideRunnable(this))
    }
}
