/*
 * Drives an HlsVideoView from ExoPlayer playback states. Each new state is compared with
 * presenter.state, the state recorded at the end of the previous callback, so READY means success
 * after IDLE but the end of a stall after BUFFERING. On success the progress timer starts; on end
 * the timer stops, the controls show and a move to the next story is scheduled on
 * postScreenHandler.
 */
package com.fentavio.storyly.storylypresenter.content

import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.MediaItem

/**
 * Every override except onPlayerStateChanged only forwards to the default.
 */
internal class PlayerEventListener(val presenter: HlsVideoView) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
    }

    override fun onSeekProcessed() {
        super.onSeekProcessed()
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {
        super.onPlaybackSuppressionReasonChanged(reason)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onIsPlayingChanged(playing: Boolean) {
        super.onIsPlayingChanged(playing)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: com.google.android.exoplayer2.trackselection.TrackSelectionArray) {
        super.onTracksChanged(trackGroups, trackSelections)
    }

    /**
     * Only ENDED, BUFFERING and READY act; any other state is just recorded at the end.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // Ended
            Player.STATE_ENDED -> {
                // Removing pending timerRunnable posts first means no progress update runs after
                // onCompleted.
                presenter.timerHandler.removeCallbacks(presenter.timerRunnable)
                presenter.onCompleted()
                presenter.controlsView.visibility = View.VISIBLE
                // After 2000 ms DelayedNextRunnable calls onNextClicked(false);
                // VodNextClickListener clears postScreenHandler, so tapping next within that
                // window cancels the automatic move.
                presenter.postScreenHandler.postDelayed(
                    DelayedNextRunnable(this), 2000
                )
            }
            // Buffering, coming from ready
            Player.STATE_BUFFERING -> {
                // Buffering counts as a stall only when playback was READY just before; buffering
                // from IDLE or ENDED calls nothing.
                if (presenter.state == Player.STATE_READY) {
                    presenter.onBufferStart()
                }
            }
            // Ready
            Player.STATE_READY -> {
                // READY following any state other than BUFFERING or IDLE only updates
                // presenter.state.
                when (presenter.state) {
                    Player.STATE_BUFFERING -> {
                        presenter.onBufferEnd()
                    }
                    // First ready after idle reports success, with exoPlayer.duration as videoDuration,
                    // then starts the progress timer after 200 ms.
                    Player.STATE_IDLE -> {
                        // A null exoPlayer gives a null duration; true is passed as moveNext.
                        presenter.onSuccess?.invoke(presenter.exoPlayer?.duration, true)

                        // The 200 ms delay posts the first timerRunnable on timerHandler, the same
                        // handler the ENDED branch clears.
                        presenter.timerHandler.postDelayed(presenter.timerRunnable, 200)
                    }
                }
            }
        }
        // Written after the when so that the branches above still see the previous state.
        presenter.state = playbackState
    }
}
