package com.fentavio.storyly.storylypresenter.content

import android.view.View
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.a4
import com.google.android.exoplayer2.c4
import com.google.android.exoplayer2.d4
import com.google.android.exoplayer2.g5
import com.google.android.exoplayer2.i3
import com.google.android.exoplayer2.i5
import com.google.android.exoplayer2.source.d1
import com.google.android.exoplayer2.u3
import com.google.android.exoplayer2.w2
import com.google.android.exoplayer2.x3
import com.google.android.exoplayer2.z3

/**
 * Every override except w only forwards to the default.
 */
internal class PlayerEventListener(val presenter: HlsVideoView) : z3 {

    override fun G(playWhenReady: Boolean, reason: Int) {
        super.G(playWhenReady, reason)
    }

    override fun W(player: c4, events: a4) {
        super.W(player, events)
    }

    override fun Y(mediaItem: w2?, reason: Int) {
        super.Y(mediaItem, reason)
    }

    override fun i0(error: PlaybackException?) {
        super.i0(error)
    }

    override fun R(error: PlaybackException) {
        super.R(error)
    }

    override fun j() {
        super.j()
    }

    override fun T(timeline: g5, reason: Int) {
        super.T(timeline, reason)
    }

    override fun N(oldPosition: d4, newPosition: d4, reason: Int) {
        super.N(oldPosition, newPosition, reason)
    }

    override fun H(playbackParameters: u3) {
        super.H(playbackParameters)
    }

    override fun l(repeatMode: Int) {
        super.l(repeatMode)
    }

    override fun e(shuffleModeEnabled: Boolean) {
        super.e(shuffleModeEnabled)
    }

    override fun i(isLoading: Boolean) {
        super.i(isLoading)
    }

    override fun f(reason: Int) {
        super.f(reason)
    }

    override fun d(repeatMode: Int) {
        super.d(repeatMode)
    }

    override fun V(mediaMetadata: i3) {
        super.V(mediaMetadata)
    }

    override fun M(playing: Boolean) {
        super.M(playing)
    }

    override fun Q(videoSize: i5) {
        super.Q(videoSize)
    }

    override fun S(playbackParameters: x3) {
        super.S(playbackParameters)
    }

    override fun e0(trackGroups: d1, trackSelections: com.google.android.exoplayer2.n5.b0) {
        super.e0(trackGroups, trackSelections)
    }

    /**
     * States follow ExoPlayer: 1 idle, 2 buffering, 3 ready, 4 ended. presenter.state still holds
     * the previous state here, so transitions are found by comparing against it.
     */
    override fun w(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // Ended
            4 -> {
                // Stops the progress timer, shows the controls and schedules an automatic advance
                // after 2000 ms. The next button cancels that advance.
                presenter.timerHandler.removeCallbacks(presenter.timerRunnable)
                presenter.onCompleted()
                presenter.controlsView.visibility = View.VISIBLE
                presenter.postScreenHandler.postDelayed(
                    DelayedNextRunnable(this), 2000
                )
            }
            // Buffering, coming from ready
            2 -> {
                if (presenter.state == 3) {
                    presenter.onBufferStart()
                }
            }
            // Ready
            3 -> {
                when (presenter.state) {
                    // Ready after buffering, so this ends the buffering phase rather than starting
                    // playback.
                    2 -> {
                        presenter.onBufferEnd()
                    }
                    // First ready after idle reports success, with exoPlayer.b() as videoDuration,
                    // then starts the progress timer after 200 ms.
                    1 -> {
                        presenter.onSuccess?.invoke(presenter.exoPlayer?.b(), true)

                        presenter.timerHandler.postDelayed(presenter.timerRunnable, 200)
                    }
                }
            }
        }
        // Must stay last, because the branches above read the previous state.
        presenter.state = playbackState
    }
}
