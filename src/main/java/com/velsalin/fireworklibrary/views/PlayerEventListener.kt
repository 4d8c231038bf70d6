/*
 * Drives playback from IVS player state changes: buffering or ready starts the player and marks
 * the fragment as playing, and reaching the playing state starts a once-per-second job that
 * reports the player position to the fragment's ad tracking.
 */
package com.velsalin.fireworklibrary.views

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.Quality
import java.nio.ByteBuffer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlayerEventListener(
    private val player: Player,
    private val playerView: PlayerView,
    private val fragment: BaseVideoViewFragment<*>,
): Player.Listener() {
    private var reportingJob: Job? = null

    override fun onStateChanged(state: Player.State) {
        when (state) {
            Player.State.BUFFERING, Player.State.READY -> {
                playerView.player.play()
                fragment.playerState = PlayerState.PLAYING
            }

            Player.State.PLAYING -> {
                // Cancel any earlier reporting job so that repeated PLAYING events never leave two
                // loops running.
                reportingJob?.cancel()
                reportingJob = fragment.launch {
                    // Reports the playback position to ad tracking once a second
                    delay(1000L)
                    // The loop ends only through cancellation, which delay raises when the job or
                    // the fragment's scope is cancelled.
                    while (true) {
                        if (isActive) {
                            fragment.vastEventTracking?.setCurrentOffset(player.position)
                        }
                        delay(1000L)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onError(exception: PlayerException) {}
    override fun onDurationChanged(duration: Long) {
        // Jumps playback to the newly reported duration whenever it changes.
        player.seekTo(duration)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {}

    override fun onQualityChanged(quality: Quality) {}
    override fun onAnalyticsEvent(name: String, data: String) {}

    override fun onCue(cue: Cue) {}

    override fun onRebuffering() {}

    override fun onSeekCompleted(time: Long) {}
    override fun onMetadata(type: String, data: ByteBuffer) {}
}
