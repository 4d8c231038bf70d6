package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworkplayer.FireworkExoPlayer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.widget.LinearLayout

/**
 * Plays one IMA ad video. The view is its own main-thread coroutine scope, and that scope is tied
 * to window attachment.
 */
class ImaVideoView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs),
    CoroutineScope {

    // The getter is read on every launch.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    // A SupervisorJob, so a failing child does not cancel its siblings. Its children are
    // cancelled in onDetachedFromWindow; the job itself stays active.
    private val parentJob = SupervisorJob()

    var duration: Long = 0
    private var exoPlayer: FireworkExoPlayer? = null

    private var mVideo: Video? = null
    private var shouldPlay: Boolean = true
    private var bPlay: Boolean = false // True if playback was requested
    private var buffered: Boolean = false

    private var imaAdListener: FireworkExoPlayer.AdListener? = null

    fun clearImaListener() {
        imaAdListener = null
    }

    private var onScreen = false
    private var view: View? = null

    // The listener and video must be stored before initPlayer. It copies the listener only on
    // first inflation and throws when mVideo is null.
    fun setVideoWithListener(video: Video, imaAdListener: FireworkExoPlayer.AdListener) {
        this.imaAdListener = imaAdListener
        this.mVideo = video

        shouldPlay = true
        val context: Context = context
        initPlayer(context)
        // After initPlayer: setImaUrl releases the player, and its listener, when the URL changes.
        exoPlayer?.setImaListener(imaAdListener)

        prepareStart(video = video)
    }

    /**
     * Starts playback if the view is on screen and should play.
     */
    fun resumeIfVisible() {
        if ((exoPlayer?.exoPlayer?.currentPosition ?: 0L) <= 1000L) {
            buffered = false
        }
        // The state changes only when the horizontal visibility test passes. An off-screen call
        // changes neither playback nor onScreen.
        if (isOnScreen()) {
            if (shouldPlay) {
                setPlaying(true)
            }
            onScreen = true
            isFocusableInTouchMode = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setBackground(ColorDrawable(Color.BLACK))
        // Releases an idle inner player, forces playback off, then reruns the start sequence for
        // the stored video, if there is one.
        releaseIdlePlayer()

        setPlaying(false)

        startPreparing()
    }

    /**
     * Stops and releases the player if it isn't playing.
     */
    private fun releaseIdlePlayer() {
        // There is nothing to release before a video is set. A player whose bPlay is true keeps
        // running.
        if (mVideo == null || exoPlayer?.bPlay == true) return
        exoPlayer?.exoPlayer?.stop()
        exoPlayer?.exoPlayer?.release()
        // With the reference nulled, later calls through exoPlayer?.exoPlayer skip this instance.
        exoPlayer?.exoPlayer = null
    }

    private fun startPreparing() {
        mVideo?.let { prepareStart(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelling first stops pending prepareStart coroutines before the player is released.
        if (!parentJob.isCancelled) {
            parentJob.cancelChildren()
        }
        tearDownPlayer()
    }

    private fun tearDownPlayer() {
        clearImaListener()
        pausePlayback()
        exoPlayer?.exoPlayer?.release()
        exoPlayer?.exoPlayer = null
    }

    /**
     * Test if we are currently on the visible screen.
     */
    private fun isOnScreen(): Boolean {
        // The view counts as on screen when any part of it has a non-empty global visible rect.
        return getGlobalVisibleRect(Rect())
    }

    private fun initPlayer(context: Context) {

        val inflater = LayoutInflater.from(context)
        if (view == null) {
            // Inflates only once. Later calls reuse the same player and do not reassign its
            // listener.
            view = inflater.inflate(R.layout.fw_ima_videoview, this, true)
            val playerView = findViewById<PlayerView>(R.id.imaPlayerView)
            // The PlayerView's direct parent must be a FireworkExoPlayer, or this cast throws.
            exoPlayer = (playerView?.parent as FireworkExoPlayer)
            imaAdListener?.let {
                exoPlayer?.setImaListener(it)
            }
        }
        // Becomes true only when both a video and a player exist; otherwise the method throws
        // below.
        var initialized = false

        mVideo?.let { video ->

            if (video.revealType != null) {
                exoPlayer?.revealType = video.revealType.toString()
            }
            // Flag frameless display on the player
            exoPlayer?.bFrameless = video.variant == "frameless" && !video.autoPlay

            exoPlayer?.autoPlay = video.autoPlay
            // bFrameless requires autoPlay to be false and autoPlayFrameless requires it to be
            // true, so at most one of them is set.
            exoPlayer?.autoPlayFrameless = video.autoPlay && video.variant == "frameless"

            // autoPlay is checked first, then the frameless variant, then the aspect ratio.
            when (FwSDK.getDeviceType()) {
                0 -> {
                    when {
                        video.autoPlay -> {
                            // Use RESIZE_MODE_ZOOM when playing reels
                            findViewById<PlayerView>(R.id.player_view_texture).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                        }
                        video.variant == "frameless" -> {
                            // Use RESIZE_MODE_FIT when playing frameless elements
                            findViewById<PlayerView>(R.id.imaPlayerView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                        }
                        // In this branch and the next, the parent must be a ConstraintLayout or
                        // the cast throws.
                        video.width > video.height -> {
                            // Use RESIZE_MODE_FIT for wide video
                            findViewById<PlayerView>(R.id.imaPlayerView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                            // ... and set constraints to stretch to fill
                            setConstraints(parent as ConstraintLayout)
                        }
                        else -> {
                            // Tall or square video uses RESIZE_MODE_FIT
                            findViewById<PlayerView>(R.id.imaPlayerView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                            setConstraints(parent as ConstraintLayout)
                        }
                    }
                }

                else -> { // Other device types
                    if (video.autoPlay) {
                        // Playing reels use RESIZE_MODE_ZOOM
                        findViewById<PlayerView>(R.id.imaPlayerView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    } else {
                        // Handle elements and other kinds of video
                        if (video.variant == "frameless") {
                            // This clears the caption on the Video object passed in, not on a copy
                            // made here.
                            video.title = ""
                            // Frameless uses RESIZE_MODE_FIXED_WIDTH
                            findViewById<PlayerView>(R.id.imaPlayerView)
                                .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                        } else if (video.width > video.height) {
                            // Wide video uses RESIZE_MODE_FIXED_HEIGHT
                            findViewById<PlayerView>(R.id.player_view_texture).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
                        } else if (video.height > video.width) {
                            // Tall video uses RESIZE_MODE_FIXED_WIDTH
                            findViewById<PlayerView>(R.id.player_view_texture).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                        } else {
                            // Square video uses RESIZE_MODE_FIT
                            findViewById<PlayerView>(R.id.imaPlayerView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                        }
                    }
                }
            }
            // Both URL fields come from the same video.fileUrl.
            exoPlayer?.setImaUrl(video.fileUrl)
            exoPlayer?.let { player ->
                player.setUrl(video.fileUrl)

                initialized = true
            }
        }

        if (!initialized) {
            throw IllegalStateException(
                "Attempt os initialize VideoPlayer without before setting video. " +
                        "Please use one of the setVideoMethods "
            )
        }
    }

    private fun pausePlayback() {
        exoPlayer?.bPlay = false
        exoPlayer?.exoPlayer?.playWhenReady = false
    }

    // Records the request locally. When there is no player, nothing is forwarded.
    private fun setPlaying(bPlay: Boolean) {
        this.bPlay = bPlay
        exoPlayer?.updatePlayback(bPlay)
    }

    // launch on Dispatchers.Main is dispatched, so the visibility check runs on a later main-loop
    // pass, not inline. A pending one is cancelled when the view is detached.
    private fun prepareStart(video: Video) {
        launch {
            withContext(Dispatchers.Main) {
                resumeIfVisible()
            }
        }
    }

    // Connects the start, end and top of player_view to the parent and applies a 9:16 width:height
    // ratio. With a match-constraint height, a width of 1080 px gives 1920 px.
    private fun setConstraints(localView: ConstraintLayout) {
        val constraints = ConstraintSet()
        constraints.clone(localView)

        constraints.connect(
            R.id.player_view,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )

        constraints.connect(
            R.id.player_view,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            0
        )

        constraints.connect(
            R.id.player_view,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )

        constraints.clear(R.id.player_view, ConstraintSet.BOTTOM)
        constraints.setDimensionRatio(R.id.player_view,"9:16")

        constraints.applyTo(localView)
        requestLayout()
    }
}
