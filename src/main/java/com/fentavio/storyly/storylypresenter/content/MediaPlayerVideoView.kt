/*
 * Plays a progressive video with the platform MediaPlayer on top of a Glide-loaded thumbnail. load
 * builds the player, registers prepared, error and info listeners and prepares asynchronously. It
 * then gives the player a Surface from the texture view, at once if the SurfaceTexture already
 * exists, otherwise when it becomes available. Preparation reports the duration through onSuccess
 * and records the video size. The first rendered frame fades the thumbnail out. reset detaches
 * every listener before releasing player and surface, and must run before the next load.
 */
package com.fentavio.storyly.storylypresenter.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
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

internal class MediaPlayerVideoView(
    context: Context
) : BasePresenterView(context) {

    /**
     * Invoked from onInfo when buffering starts and ends, so they must be assigned before load.
     */
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit

    /**
     * Non-null only between load and reset.
     */
    internal var mediaPlayer: MediaPlayer? = null
    /**
     * Lazy, but init adds both views at once, so both exist from construction.
     */
    private val thumbnailView by lazy {
        ImageView(context).apply {
            setBackgroundColor(Color.BLACK)
            isEnabled = false
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
    internal val textureView by lazy {
        AspectRatioTextureView(this, context).apply {
            isEnabled = false
        }
    }

    /**
     * -1 until onPrepared, or the size-change listener, supplies a real size; reset restores it.
     */
    internal var videoWidth = -1
    internal var videoHeight = -1

    /**
     * Wraps the texture's SurfaceTexture. It is released when replaced, when the texture is
     * destroyed, and on reset.
     */
    private var videoSurface: Surface? = null

    /**
     * The thumbnail is added first, so the video texture draws above it.
     */
    init {
        addView(thumbnailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The cast relies on addView having created RelativeLayout.LayoutParams for this
        // container.
        val thumbnailLayoutParams = thumbnailView.layoutParams as RelativeLayout.LayoutParams
        thumbnailLayoutParams.addRule(
            RelativeLayout.CENTER_IN_PARENT,
            RelativeLayout.TRUE
        )
        thumbnailView.layoutParams = thumbnailLayoutParams
        addView(textureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val textureLayoutParams = textureView.layoutParams as RelativeLayout.LayoutParams
        textureLayoutParams.addRule(
            RelativeLayout.CENTER_IN_PARENT,
            RelativeLayout.TRUE
        )
        textureView.layoutParams = textureLayoutParams
    }

    override fun load(group: StorylyGroupItem, storyItem: StoryItem) {
        if (storyItem.media.thumbnailUrl != null) {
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
                            // Unlike the HLS view, this always shows the thumbnail and reports
                            // success, even if video frames are already rendering.
                            thumbnailView.visibility = View.VISIBLE
                            onSuccess?.invoke(null, false)
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A thumbnail failure is ignored and does not call onFail.
                            return false
                        }
                    })
                    .into(thumbnailView)
            }
        }
        // A new player on every load; reset must release the previous one first.
        mediaPlayer = MediaPlayer().apply {
            setVolume(1F, 1F)
        }
        mediaPlayer?.setDataSource(group.mediaHost.orEmpty() + storyItem.media.url)
        mediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                // Reports the duration in milliseconds with true, for example 15000 for a 15 s
                // clip.
                onSuccess?.invoke(mp.duration.toLong(), true)
                // MediaPlayer reports 0 when the size is not known yet; in that case the
                // size-change listener records it later.
                if (mediaPlayer?.videoWidth == 0 || mediaPlayer?.videoHeight == 0) {
                    mediaPlayer?.setOnVideoSizeChangedListener(VideoSizeChangedListener(this@MediaPlayerVideoView))
                } else {
                    videoWidth = mediaPlayer?.videoWidth ?: -1
                    videoHeight = mediaPlayer?.videoHeight ?: -1
                    // Lays the texture view out again now that videoWidth and videoHeight hold the
                    // real size.
                    textureView.requestLayout()
                }
            }
        })
        mediaPlayer?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                onFail?.invoke()
                // Returning true marks the error as handled, so MediaPlayer does not then call an
                // OnCompletionListener.
                return true
            }
        })
        mediaPlayer?.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> onBufferStart.invoke()
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> onBufferEnd.invoke()
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        // Fades over 200 ms, then hides the view and sets alpha back to 1, so a
                        // later VISIBLE shows it fully opaque.
                        thumbnailView.animate().alpha(0F).setDuration(200).setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    thumbnailView.visibility = View.INVISIBLE
                                    thumbnailView.alpha = 1F
                                }
                            }
                        )
                    }
                }
                return false
            }
        })
        // Returns at once; onPrepared fires later, or onError on failure.
        mediaPlayer?.prepareAsync()

        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture?,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {}
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
                // Handles the case where the SurfaceTexture appears only after load returned.
                textureView.surfaceTexture?.let { attachSurface(it) }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                // The player is detached before its Surface is released, so it never draws into a
                // released Surface.
                mediaPlayer?.setSurface(null)
                videoSurface?.release()
                videoSurface = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }
        }
        // Covers a texture that already existed before load; otherwise the listener attaches it.
        textureView.surfaceTexture?.let { attachSurface(it) }
    }

    /**
     * Releases any previous Surface first, so only one is held at a time.
     */
    private fun attachSurface(texture: SurfaceTexture) {
        videoSurface?.release()
        videoSurface = Surface(texture)
        mediaPlayer?.setSurface(videoSurface)
    }

    override fun pause() {
        mediaPlayer?.pause()
    }

    override fun reset() {
        // All listeners are cleared first, so no callback arrives during stop, reset or release.
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer?.setOnErrorListener(null)
        mediaPlayer?.setOnVideoSizeChangedListener(null)
        mediaPlayer?.setOnInfoListener(null)
        // Stops a later surface event from attaching a Surface after the player is released.
        textureView.surfaceTextureListener = null
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        // Resetting before release returns the player to its idle state.
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        videoSurface?.release()
        videoSurface = null
        videoWidth = -1
        videoHeight = -1
    }

    override fun resume() {
        mediaPlayer?.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return onTouch?.invoke(event) ?: super.onTouchEvent(event)
    }
}
