/*
 * Restarts playback from the beginning on a replay click, after notifying the presenter and
 * clearing its pending post-screen work.
 */
package com.fentavio.storyly.storylypresenter.content

import android.view.View

internal class ReplayClickListener(private val host: VodPostScreenView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        host.presenter.onReplayClicked()

        // Passing null removes every pending callback and message on this handler, so no queued
        // post-screen step fires after the replay starts.
        host.presenter.postScreenHandler.removeCallbacksAndMessages(null)
        host.visibility = View.GONE
        host.presenter.exoPlayer?.seekTo(0L)
        host.presenter.exoPlayer?.playWhenReady = true
    }

}
