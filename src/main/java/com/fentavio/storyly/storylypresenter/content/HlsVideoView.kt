/*
 * Plays an HLS stream with ExoPlayer on top of a Glide-loaded thumbnail. load requests the
 * thumbnail and builds a player whose source URL is the group's media host followed by the item's
 * media URL, then attaches it to the texture view. pause, resume and the seek methods act on that
 * player. Player, state, video size, session time and timer are internal, and the view passes
 * itself to its listener objects and to TimeUpdateRunnable, which reads and updates them. reset
 * must run before the next load: it cancels pending callbacks, releases the player and restores
 * the idle defaults.
 */
package com.fentavio.storyly.storylypresenter.content

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import kotlin.math.max
import kotlin.math.min

internal class HlsVideoView(context: Context) : BasePresenterView(context) {

    /**
     * These lateinit callbacks must be assigned before anything invokes them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onCompleted: () -> Unit
    /**
     * TimeUpdateRunnable passes the position and duration here, both null when no player exists.
     */
    internal lateinit var onTimeUpdated: (Long?, Long?) -> Unit
    internal lateinit var onSessionTimeUpdated: (Long) -> Unit

    /**
     * Null before load and after reset; every use goes through ?., so calls in that window do
     * nothing.
     */
    internal var exoPlayer: SimpleExoPlayer? = null
    private var mediaCache: com.google.android.exoplayer2.upstream.cache.Cache? = null
    /**
     * Grows in 200 ms steps only while playing; reset sets it back to 0.
     */
    internal var sessionTimeMs = 0L
    internal val thumbnailView = ImageView(context).apply {
        // The black background fills the space FIT_CENTER leaves around a differently shaped
        // image.
        setBackgroundColor(Color.BLACK)
        isEnabled = false
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    /**
     * ExoPlayer renders into this view once load calls setVideoTextureView.
     */
    private val playerView = AspectRatioTextureView2(this, context).apply {
        isEnabled = false
    }
    internal val controlsView = VodPostScreenView(this, context)

    internal lateinit var onReplayClicked: () -> Unit
    internal lateinit var onNextClicked: (Boolean) -> Unit

    /**
     * Starts at, and is returned to by reset, Player.STATE_IDLE; nothing else in this class writes
     * it.
     */
    internal var state = Player.STATE_IDLE
    /**
     * -1 means no size is known yet; reset restores it.
     */
    internal var videoWidth = -1
    internal var videoHeight = -1

    /**
     * Bound to the main looper, so posted callbacks run on the main thread.
     */
    internal val timerHandler by lazy { Handler(Looper.getMainLooper()) }
    internal val timerRunnable by lazy { TimeUpdateRunnable(this) }
    private val postScreenTimeoutHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Returns the same handler instance, so anything posted through it is cleared by reset's
     * removeCallbacksAndMessages(null).
     */
    internal val postScreenHandler get() = postScreenTimeoutHandler

    /**
     * Children added later draw above earlier ones: thumbnail at the bottom, video in the middle,
     * controls on top.
     */
    init {
        addView(
            thumbnailView,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            })
        addView(
            playerView,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            })
        addView(
            controlsView,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            })
    }

    override fun onPageChanged(percent: Int) {
        exoPlayer?.let {
            val videoDuration = it.duration
            // percent is scaled by 0.01 across duration: percent 25 with duration 60000 gives 15000.
            // Values outside 0..100 are not clamped.
            val newPosition = videoDuration * (percent * 0.01)
            it.seekTo(newPosition.toLong())
        }
    }

    override fun load(group: StorylyGroupItem, storyItem: StoryItem) {
        // With no thumbnail URL, no image is requested and only the player is set up.
        if (storyItem.media.thumbnailUrl != null) {
            // A null mediaHost becomes an empty string, so the thumbnail URL is used unchanged.
            val thumbnail = group.mediaHost.orEmpty() + storyItem.media.thumbnailUrl
            thumbnail.let {
                Glide.with(context.applicationContext)
                    .load(it)
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .addListener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // 3: player is ready
                            if (exoPlayer == null || exoPlayer?.playbackState != Player.STATE_READY) {
                                thumbnailView.visibility = View.VISIBLE
                                onSuccess?.invoke(null, false)
                            }
                            // Returning false lets Glide go on to put the drawable into
                            // thumbnailView.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failed thumbnail is ignored and the video still loads.
                            return false
                        }
                    })
                    .into(thumbnailView)
            }
        }
        // Each load creates a new player. Call reset before loading again so the previous one goes
        // through release().
        exoPlayer = SimpleExoPlayer.Builder(context).build()

        // Built from the running OS release and passed to the HTTP data source.
        val userAgent = "Storyly/1.9.0 (Linux;Android ${Build.VERSION.RELEASE}) Player/2.11.8"
        val dataSourceFactory = DefaultDataSourceFactory(this.context, userAgent)

        // For example, host "h/" and URL "v.m3u8" give "h/v.m3u8".
        val mediaSource = HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(group.mediaHost.orEmpty() + storyItem.media.url))
        exoPlayer?.volume = 1f
        // ExoPlayer's playWhenReady defaults to false, so this loads without starting; resume
        // starts playback.
        exoPlayer?.prepare(mediaSource)
        exoPlayer?.addListener(PlayerEventListener(this))
        exoPlayer?.addVideoListener(PlayerVideoListener(this))
        exoPlayer?.setVideoTextureView(playerView)
    }

    override fun pause() {
        // Clearing playWhenReady keeps position and buffer, so resume continues where it stopped.
        exoPlayer?.playWhenReady = false
    }

    override fun reset() {
        // The timer is cancelled first so TimeUpdateRunnable does not read a player that is being
        // released.
        timerHandler.removeCallbacks(timerRunnable)

        postScreenTimeoutHandler.removeCallbacksAndMessages(null)
        // stop runs only while playing; release follows in either case.
        exoPlayer?.takeIf { it.isPlaying }?.let {
            it.stop()
        }
        mediaCache?.release()
        mediaCache = null
        exoPlayer?.release()
        exoPlayer = null
        videoWidth = -1
        videoHeight = -1
        sessionTimeMs = 0L
        controlsView.visibility = View.GONE
        state = Player.STATE_IDLE
    }

    override fun resume() {
        exoPlayer?.playWhenReady = true
    }

    // Seeks 10 seconds back
    override fun onShown() {
        exoPlayer?.let {
            // The result is clamped at 0, so position 4000 seeks to 0.
            it.seekTo(max(it.currentPosition - 10000, 0L))
        }
    }

    // Seeks 10 seconds forward
    override fun onHidden() {
        exoPlayer?.let {
            // Capped by duration, so 55000 with duration 60000 lands on 60000.
            it.seekTo(min(it.currentPosition + 10000, it.duration))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A set onTouch handler decides the result; otherwise the default handling applies.
        return onTouch?.invoke(event) ?: super.onTouchEvent(event)
    }
}
