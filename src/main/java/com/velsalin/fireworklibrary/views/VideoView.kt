/*
 * Hosts a Firework ExoPlayer wrapper for a single Video: it picks the player's resize mode and
 * layout constraints, drives playback, and feeds progress and events to an EventReportingHelper.
 * bindVideo must be called first. It inflates the layout once, configures the player from the
 * video, replaces the helper and, if loading succeeds, prepares the helper on the IO dispatcher
 * before setting vastReady on Main. Play requests are stored in the bPlay LiveData, and playback
 * starts only once a video is bound and vastReady is set, whichever of play() or prepareStart
 * comes second. While play is requested, a runnable reposts itself every 16 ms on the view's
 * handler to push duration and position out.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworkplayer.FireworkExoPlayer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs), CoroutineScope {

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others, and
     * onDetachedFromWindow cancels only its children, so the scope stays usable for later
     * launches.
     */
    private val parentJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    private var listener: VideoPlaybackStatusListener? = null
    /**
     * Holds the requested play state, not the player's real state; isPlayRequested reads it and
     * treats a null value as false.
     */
    private val bPlay: MutableLiveData<Boolean> = MutableLiveData(false)
    private var eventReportingHelper: EventReportingHelper? = null
    private var mVideo: Video? = null
    private var embedInstance: EmbedInstance? = null
    /**
     * Only prepareStart sets this, on Main after the helper finishes prepare; nothing in this
     * class sets it back to false.
     */
    private var vastReady = false
    private var index = 0
    private var view: View? = null

    private var videoUrl: String? = null
    private var exoPlayer: FireworkExoPlayer? = null
    /**
     * Cleared by setupPlayback when playback is reset, and set once the player reports more than
     * 65 percent buffered.
     */
    private var buffered = false
    var duration = 0L
    private var currentPosition = 0L

    fun getVideoUrl(): String? = videoUrl

    /**
     * Before bindVideo inflates the player, exoPlayer is null, so the URL is only stored.
     */
    fun setVideoUrl(videoUrl: String) {
        this.videoUrl = videoUrl
        exoPlayer?.setUrl(videoUrl)
    }

    /**
     * If the player is past 1000 ms, it reports a start; otherwise it clears buffered and reports
     * a reset. Either way it then requests play and seeks to 0, so a player at 5000 ms sends
     * onPlaybackStarted and then restarts from the beginning.
     */
    private fun setupPlayback() {
        if ((exoPlayer?.exoPlayer?.currentPosition ?: 0L) > 1000L) {
            listener?.onPlaybackStarted()
        } else {
            buffered = false
            listener?.onPlaybackReset()
        }
        setPlaying(true)
        seekToPosition(0)

        // The callback is installed again on every setup and reports the rotation as an Int only
        // while a video is bound.
        exoPlayer?.setRotationCallback(object : FireworkExoPlayer.RotationCallback {
            override fun onRotationLimit() {
                mVideo?.let {
                    embedInstance?.reportRotateRevealVideo(it, exoPlayer?.getRotation()?.toInt())
                }
            }
        })
        isFocusableInTouchMode = true
    }

    val playStatusLiveData: MutableLiveData<Boolean>
        get() = bPlay

    /**
     * Nothing is reported while the duration is not positive, for example before the media is
     * prepared. The runnable always tries to reschedule, and the chain ends once play is no longer
     * requested.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            exoPlayer?.exoPlayer?.let { exo ->
                if (exo.getDuration() > 0) {
                    duration = exo.getDuration()
                    mVideo?.duration = duration.toInt()
                    eventReportingHelper?.setVideoDuration(exo.getDuration())
                    currentPosition = exo.currentPosition
                    listener?.onProgress(exo.currentPosition)
                    // Each position is emitted paired with the helper's loop count, or with 0 when
                    // there is no helper.
                    eventReportingHelper?.progressEmitter?.onNext(exo.currentPosition to (eventReportingHelper?.loopCount ?: 0))
                }

                if (exo.bufferedPercentage > 65 && !buffered) {
                    buffered = true
                }
            }
            scheduleProgressUpdate()
        }

    }

    val playbackTracker: EventReportingHelper?
        get() = eventReportingHelper

    private val isPlayRequested: Boolean
        get() = bPlay.value ?: false


    /**
     * A 16 ms delay gives about 60 ticks per second. The handler is null while the view is
     * detached; nothing is posted then, so the loop stops.
     */
    private fun scheduleProgressUpdate() {
        if (isPlayRequested) {
            handler?.postDelayed(progressRunnable, 16L)
        }
    }

    private fun stopTracking() {
        eventReportingHelper?.onVideoStopped()
    }

    /**
     * Inflates fw_videoview_item into this view only on the first call, so later binds reuse the
     * same player. It throws if mVideo has not been set yet.
     */
    private fun initializeView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)

        view?.let {
            // UI already initialized
        } ?: run {
            view = layoutInflater.inflate(R.layout.fw_videoview_item, this, true)
            exoPlayer = findViewById<FireworkExoPlayer>(R.id.player)
        }
        mVideo?.let {
            if (it.revealType != null) {
                exoPlayer?.revealType = it.revealType.toString()
            }
            // Of bFrameless and autoPlayFrameless, at most one is true: the first for frameless
            // without autoplay, the second for frameless with autoplay.
            exoPlayer?.bFrameless = it.variant == "frameless" && !it.autoPlay
            exoPlayer?.autoPlay = it.autoPlay
            exoPlayer?.autoPlayFrameless = it.autoPlay && it.variant == "frameless"

            // For device type 0, autoplay uses zoom and frameless uses fit. Portrait uses zoom in
            // full-screen mode; otherwise it uses fit or fixed width depending on the status bar,
            // and the parent is re-constrained. Landscape and square use fit. Outside full-screen
            // mode, the parent must be a ConstraintLayout, or the cast throws.
            if (FwSDK.getDeviceType() == 0) {
                if (it.autoPlay) {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                } else if (it.variant == "frameless") {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_FIT
                } else if (it.height > it.width) {
                    if (VideoPlayerProperties.fullScreenPlayer) {
                        findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    } else {
                        if (FwSDK.getDisplayStatusBar()) {
                            findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                                AspectRatioFrameLayout.RESIZE_MODE_FIT
                        } else {
                            findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                        }
                        setConstraints(parent as ConstraintLayout)
                    }

                } else {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_FIT
                    if (!VideoPlayerProperties.fullScreenPlayer) {
                        setConstraints(parent as ConstraintLayout)
                    }
                }
            } else {
                if (it.autoPlay) {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                } else if (it.variant == "frameless") {
                    // Clearing variant means a later bind of the same Video object no longer takes
                    // this frameless branch.
                    it.variant = ""
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                } else if (it.height > it.width) {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                } else if (it.width > it.height) {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                } else {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            }
        } ?: run {
            throw IllegalStateException("Attempt os initialize VideoPlayer before setting video. Please use one of the setVideoMethods ")
        }
    }

    /**
     * Pins player_view to the parent's start, end and top, drops its bottom link and sets a 9:16
     * ratio, so its height follows its width: 1080 px wide gives 1920 px tall.
     */
    private fun setConstraints(layout: ConstraintLayout) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        constraintSet.connect(
            R.id.player_view,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            R.id.player_view,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.player_view,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )
        constraintSet.clear(R.id.player_view, ConstraintSet.BOTTOM)
        constraintSet.setDimensionRatio(R.id.player_view, "9:16")
        // Without the status bar, the description and progress bar are anchored to the parent's
        // bottom edge.
        if (!FwSDK.getDisplayStatusBar()) {
            constraintSet.connect(
                R.id.description_container,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            constraintSet.connect(
                R.id.progress_bar,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
        }
        constraintSet.applyTo(layout)
        requestLayout()
    }

    /**
     * Removing the pending runnable before rescheduling keeps a single progress chain running. If
     * the player is not inflated, only the LiveData changes.
     */
    private fun setPlaying(play: Boolean) {
        bPlay.value = play
        exoPlayer?.let {
            it.updatePlayback(play)

            handler?.removeCallbacks(progressRunnable)
            if (isPlayRequested) {
                scheduleProgressUpdate()
            }
        }
    }

    /**
     * Exceptions go to the SDK's handler, and detaching cancels the launch. If play has not been
     * requested when prepare ends, a later play() starts playback.
     */
    private fun prepareStart(video: Video) {
        launch(FwSDK.getNabooExceptionHandler()) {
            withContext(Dispatchers.IO) {
                eventReportingHelper?.prepare(video)
            }

            withContext(Dispatchers.Main) {
                vastReady = true
                if (isPlayRequested) {
                    setupPlayback()
                }
            }
        }
    }

    private fun seekToPosition(position: Long) {
        exoPlayer?.exoPlayer?.seekTo(position)
    }

    /**
     * Unlike seekToPosition, this ignores the request while no video is bound.
     */
    fun seekTo(position: Int) {
        mVideo?.let {
            exoPlayer?.exoPlayer?.seekTo(position.toLong())
        }
    }

    /**
     * mVideo must be set before initializeView, which throws otherwise. The previous helper is
     * disposed before its replacement is made. Prepare is skipped only when loadVideo returns
     * false.
     */
    fun bindVideo(video: Video, index: Int, embedInstance: EmbedInstance?) {
        mVideo = video
        this.embedInstance = embedInstance
        this.index = index
        initializeView(context)
        eventReportingHelper?.dispose()
        eventReportingHelper = EventReportingHelper(context.applicationContext)
        eventReportingHelper?.setEmbedInstance(embedInstance)
        eventReportingHelper?.setPlaybackListener(listener)

        if (eventReportingHelper?.loadVideo(video, index) != false) {
            prepareStart(video)
        }
    }

    /**
     * Key events go to the helper first and then to the normal dispatch, so default handling still
     * happens.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        eventReportingHelper?.onVolumeKeyEvent(event)
        return super.dispatchKeyEvent(event)
    }

    /**
     * Also pushes the listener to the current helper; bindVideo passes it to each new helper.
     */
    fun setPlaybackStatusListener(listener: VideoPlaybackStatusListener?) {
        this.listener = listener
        eventReportingHelper?.setPlaybackListener(listener)
    }

    /**
     * Pausing first sends onPlaybackPaused and stops tracking. Nulling the inner player then turns
     * later calls made through exoPlayer?.exoPlayer into no-ops, while the wrapper view itself is
     * kept.
     */
    fun release() {
        pause()
        mVideo?.let {
            if (!it.released) {
                it.released = true
            }
        }
        exoPlayer?.let {
            it.exoPlayer?.release()
            it.exoPlayer = null
        }
        eventReportingHelper?.dispose()
        eventReportingHelper = null
    }

    /**
     * Each attach sets a black background, resets the helper with Int.MIN_VALUE and clears the
     * play request, so a reattached view needs play() again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        background = ColorDrawable(Color.BLACK)
        eventReportingHelper?.reset(Int.MIN_VALUE)
        setPlaying(false)
    }

    /**
     * Only the children of the SupervisorJob are cancelled, so later launches in this scope still
     * run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!parentJob.isCancelled) {
            parentJob.cancelChildren()
        }
    }

    /**
     * The progress runnable is not removed here; its pending tick runs once more and then stops
     * rescheduling, because bPlay is now false.
     */
    fun pause() {
        bPlay.value = false
        listener?.onPlaybackPaused()
        exoPlayer?.bPlay = false
        exoPlayer?.exoPlayer?.playWhenReady = false

        stopTracking()
    }

    /**
     * The request is recorded even when not ready, so prepareStart can act on it later.
     * onPlaybackStarted fires only once the duration is known.
     */
    fun play() {
        bPlay.value = true
        if (mVideo != null && vastReady) {
            exoPlayer?.exoPlayer?.let { exo ->
                if (exo.getDuration() > 0) {
                    listener?.onPlaybackStarted()
                }
            }
            setPlaying(true)
        }
    }

    fun setRepeat(repeatVideo: Boolean) {
        exoPlayer?.setRepeat(repeatVideo)
    }

    /**
     * Progress is the last position seen by the progress runnable, 0 before its first tick.
     */
    fun reportCtaClick() {
        eventReportingHelper?.let { helper ->
            helper.videoJSONObject.put("progress", currentPosition)
            FwSDK.getVideoEventListener()?.onVideoEvent("video-click-cta", helper.videoJSONObject)
        }
        eventReportingHelper?.fireAllTrackingUrls()
    }

    fun reportShare() {
        eventReportingHelper?.let { helper ->
            helper.videoJSONObject.put("progress", currentPosition)
            FwSDK.getVideoEventListener()?.onVideoEvent("video-share", helper.videoJSONObject)
        }
    }

    /**
     * The default reports the last position captured by the progress runnable.
     */
    fun setProgress(progress: Long = currentPosition) {
        eventReportingHelper?.reportWatchProgress(progress)
    }

    /**
     * onPositionChanged, onPlaybackCompleted and onProgress have empty default bodies, so
     * implementers must supply only the reset, started and paused callbacks.
     */
    interface VideoPlaybackStatusListener {

        fun onPositionChanged(progressMillis: Long) {}

        fun onPlaybackReset();

        fun onPlaybackCompleted() {}

        fun onProgress(ms: Long) {}

        fun onPlaybackStarted()

        fun onPlaybackPaused()
    }
}
