/*
 * Repeats every 200 ms on the view's timer handler, reporting position and duration and adding
 * session time while playing.
 */
package com.fentavio.storyly.storylypresenter.content

internal class TimeUpdateRunnable(private val presenter: HlsVideoView) : Runnable {
    override fun run() {
        presenter.onTimeUpdated.invoke(
            presenter.exoPlayer?.currentPosition,
            presenter.exoPlayer?.duration
        )

        presenter.exoPlayer?.takeIf { it.isPlaying }?.let {
            // Adds a fixed 200 per tick, not measured time, so five playing ticks add 1000.
            presenter.sessionTimeMs += 200
            presenter.onSessionTimeUpdated.invoke(presenter.sessionTimeMs)
        }

        // Reposts itself unconditionally; only reset's removeCallbacks ends the loop.
        presenter.timerHandler.postDelayed(
            this,
            200
        )
    }
}
