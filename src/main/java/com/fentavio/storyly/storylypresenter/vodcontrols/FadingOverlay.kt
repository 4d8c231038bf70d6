/*
 * Base for a control overlay whose container fades in or out over 400 ms through its view property
 * animator, while subclasses supply the button, progress, segment and auto-hide behaviour. state
 * changes when a fade starts rather than when it ends, so it tracks the direction of the latest
 * fade.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

import android.view.View
import android.view.ViewGroup

abstract class FadingOverlay(val container: ViewGroup) {

    var state: FadeState = FadeState.NotHiding
    /**
     * GONE is set only once the fade-out finishes, so a fadeIn that cancels it midway skips that
     * step and the view stays visible.
     */
    open fun fadeOut() {
        container.animate().cancel()
        container.animate().alpha(0F).setDuration(400).withStartAction {
            state = FadeState.NotShowing
        }.withEndAction {
            container.visibility = View.GONE
        }
    }

    open fun fadeIn() {
        container.animate().cancel()
        container.animate()
            .alpha(1F).setDuration(400).withStartAction {
                state = FadeState.NotHiding

                container.visibility = View.VISIBLE
            }
    }

    abstract fun showPauseButton()
    abstract fun showPlayButton()
    abstract fun updateProgress(position: Long?, duration: Long?)

    abstract fun setSegments(segments: List<Pair<Int, Float>>)

    abstract fun scheduleAutoHide()
    abstract fun cancelAutoHide()
}
