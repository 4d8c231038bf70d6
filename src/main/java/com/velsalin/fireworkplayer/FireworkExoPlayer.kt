/*
 * Wraps an ExoPlayer in a FrameLayout whose first child must be a PlayerView, and plays one URL
 * either as plain DASH, HLS or progressive media or as an IMA ad tag. A caller stores the URL with
 * setUrl or setImaUrl, then calls updatePlayback, which builds the player lazily through
 * initializePlayer and afterwards only toggles playWhenReady. In frameless mode, accelerometer or
 * gravity events drive a FramelessModule, and applyRotation tilts, zooms and shifts the whole view
 * through AspectCalculator. Player errors either release everything or rebuild the player.
 * Detaching from the window tears down both the sensor subscription and the player.
 * onFinishInflate must run before anything that touches playerView.
 */
package com.velsalin.fireworkplayer

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.Pair
import android.widget.FrameLayout
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.Util
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.velsalin.frameless.AspectCalculator
import com.velsalin.frameless.FramelessModule
import kotlin.math.abs

class FireworkExoPlayer @JvmOverloads constructor(
    val viewContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(viewContext, attrs, defStyleAttr),
    Player.Listener,
    AudioManager.OnAudioFocusChangeListener,
    AdEvent.AdEventListener {
    /**
     * Subscription to the sensor stream opened by startFrameless and disposed by releaseFrameless.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    private lateinit var playerView: PlayerView
    /**
     * Null until updatePlayback builds a player, and null again after release.
     */
    var exoPlayer: SimpleExoPlayer? = null
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    /**
     * Replaced by setUrl and cleared by release; createMediaSource needs it non-null, which
     * updatePlayback ensures by calling setUrl whenever bandwidthMeter is null.
     */
    var dataSourceFactory: DataSource.Factory? = DefaultDataSourceFactory(context)
    /**
     * Only set on the IMA path of initializePlayer.
     */
    var adsLoader: ImaAdsLoader? = null

    /**
     * Fired by applyRotation the first time the tilt passes 75 degrees either way, after which the
     * callback is dropped.
     */
    interface RotationCallback {
        fun onRotationLimit()
    }

    private var rotationCallback: RotationCallback? = null
    fun setRotationCallback(callback: RotationCallback?) {
        rotationCallback = callback
    }

    /**
     * Chooses the IMA branch of initializePlayer; release resets it to false.
     */
    private var imaAd = false

    fun setImaAd(imaAd: Boolean) {
        this.imaAd = imaAd
    }

    interface AdListener {
        fun onAdLoaded()
        fun onAdSkipped()
        fun onAdCompleted()
        fun onAdError()
    }

    var adListener: AdListener? = null

    fun setImaListener(imaAdListener: AdListener) {
        adListener = imaAdListener
    }

    /**
     * Set by CONTENT_PAUSE_REQUESTED and cleared by STARTED, so onAdEvent can tell a pause before
     * an ad starts from a pause during one.
     */
    var contentPauseRequested = false

    /**
     * A different URL releases the current player first; otherwise only the URL and the ad flag
     * are stored here. updatePlayback later calls setUrl with the same URL, which builds the
     * factories without releasing anything.
     */
    fun setImaUrl(url: String?) {
        if (url != srcUrl && srcUrl != null) {
            release()
        }
        srcUrl = url
        imaAd = true
    }

    var srcUrl: String? = null
    var bPlay = false
    /**
     * Initial value is read once at construction; setRepeat overrides it and also updates a live
     * player.
     */
    var repeatPlayback = VideoCacheHolder.isEnabled()
    var bFrameless = false
    var revealType = ""
    /**
     * Used only as a multiplier in onAudioFocusChange.
     */
    private var volume = 1f

    // Rotation data
    var lockTime: Long = 0
    /**
     * Last tilt angle in degrees from applyRotation; fitScaleToVideo converts it to radians.
     */
    var degree = 0f
    /**
     * Captured once in startFrameless and used by remapSensorValues to align sensor axes with the
     * screen.
     */
    var displayRotation = 0
    /**
     * When true, a new non-IMA player starts muted, and regaining audio focus keeps it at volume
     * 0.
     */
    var autoPlay = false
    /**
     * Like bFrameless, triggers fitScaleToVideo on init and on READY, and it also keeps the volume
     * at 0 on focus gain.
     */
    var autoPlayFrameless = false


    var framelessModule: FramelessModule? = null
    /**
     * The value is stored so that players built later pick it up in initializePlayer.
     */
    fun setRepeat(repeat: Boolean) {
        repeatPlayback = repeat
        if (exoPlayer != null) {
            exoPlayer!!.repeatMode = if (repeat) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        }
    }

    /**
     * A null or empty URL returns before any state changes. A different URL releases the old
     * player first. In every other case the view's frameless state, scale and rotation are reset
     * and new data-source factories are built, but no player is created here.
     */
    fun setUrl(url: String?) {
        if (url == null || url.isEmpty()) {
            return
        }
        if (url != srcUrl) {
            if (srcUrl != null) {
                release()
            }
        }
        srcUrl = url
        releaseFrameless()

        // Web 配置预览时候需要恢复成设置前的样子
        // Restore to the previous settings If we are doing preview at web
        if (originalScaleX != 0f) {
            // A zero original means fitScaleToVideo has not captured one yet, so the current scale
            // is left as it is.
            scaleX = originalScaleX
        }
        if (originalScaleY != 0f) {
            scaleY = originalScaleY
        }
        // Clears the tilt that applyRotation may have set.
        rotation = 0f

        // A fresh meter on every call; a non-null meter is also what tells updatePlayback that the
        // factories are ready.
        bandwidthMeter = DefaultBandwidthMeter.Builder(context.applicationContext).build()
        dataSourceFactory = HttpDataSourceProvider(context)
            .createDataSourceFactory(getUserAgent(viewContext), bandwidthMeter)
    }

    /**
     * Starts at the view's construction-time scale; fitScaleToVideo captures it again only while
     * it is zero.
     */
    var originalScaleX = scaleX
    var originalScaleY = scaleY
    var originalAngel = rotation

    /**
     * Saves the pre-zoom scale once, then asks AspectCalculator for the zoom that fills the view
     * at the current tilt. For example, a degree of 30 is passed as about 0.5236 radians. A result
     * outside the open range (0, 100), such as 0, NaN or infinity, leaves the scale unchanged.
     */
    private fun fitScaleToVideo(contentWidth: Int, contentHeight: Int) {
        // Zoom the video to fill the screen
        if (originalScaleX == 0f) {
            originalScaleX = scaleX
        }
        if (originalScaleY == 0f) {
            originalScaleY = scaleY
        }
        aspectCalculator.enableFixedZoom()
        defaultScale = aspectCalculator.update(
            width.toDouble()
            , height.toDouble()
            , contentWidth.toDouble()
            , contentHeight.toDouble()
            , degree * Math.PI / 180
        )
        if (0 < defaultScale && defaultScale < 100) {
            scaleX = defaultScale.toFloat()
            scaleY = defaultScale.toFloat()
        }
    }

    /**
     * The context argument is ignored; the same fixed string is returned on every call.
     */
    private fun getUserAgent(context: Context): String {
        val applicationName =
            "AndroidSdkVideoPlayback/1.0"
        return "$applicationName (Linux;Android 9) ExoPlayerLib/2.15.1"
    }

    /**
     * The ads configuration is ignored; the provider always hands back the loader stored on the
     * given player, read at the time the media source factory calls it.
     */
    private fun getAdsProvider(player: FireworkExoPlayer, adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? {
        return player.adsLoader
    }

    /**
     * Throws if the first child is missing or is not a PlayerView. It hides the controller and the
     * buffering spinner, and keeps the last frame on screen when the player is reset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val holder = getChildAt(0)

        playerView = holder as PlayerView

        // Disable buffering indicator.
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        playerView.setUseController(false)
        playerView.setKeepContentOnPlayerReset(true)
    }

    /**
     * Records the wanted play state, then starts or stops frameless mode to match. The player is
     * created only on the first call after a URL is set or after release; later calls just change
     * playWhenReady.
     */
    fun updatePlayback(play : Boolean) {

        bPlay = play

        if (bFrameless) {
            if (play) {
                startFrameless()
            } else {
                releaseFrameless()
            }
        } else {
            releaseFrameless()
        }
        if (exoPlayer == null ) {

            // release clears the meter and the factory, so this rebuilds them for the stored URL;
            // a null URL is passed as empty, which setUrl ignores.
            if (bandwidthMeter == null){
                setUrl( if (srcUrl == null) "" else srcUrl );
            }

            // Without a usable URL no player is built and exoPlayer stays null, which the next
            // check allows for.
            if (srcUrl != null && srcUrl!!.length > 0) {
                val vUrl = Uri.parse(srcUrl)
                initializePlayer(vUrl)
            }
            if ( exoPlayer != null ) {
                exoPlayer!!.playWhenReady = bPlay
            }
        } else {
            exoPlayer!!.playWhenReady = bPlay;
        }
    }

    /**
     * Only gaining focus and transient loss with ducking change the volume; every other change is
     * ignored. For example, with volume 1 a duck sets 0.5, and a later gain sets 1, or 0 while
     * auto-play muting is on.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (exoPlayer == null) {
            return
        }
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> exoPlayer!!.setVolume(if (autoPlay || autoPlayFrameless) 0f * volume else 1f * volume)
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
            AudioManager.AUDIOFOCUS_NONE -> {
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> exoPlayer!!.setVolume(0.5f * volume)
        }
    }


    /**
     * The plain path builds a player that handles audio focus itself, sets its repeat mode and
     * play state, and prepares a media source picked by URL type. The IMA path builds an ads
     * loader and a media source factory that routes ads into playerView. Both paths register this
     * view as the player listener.
     */
    private fun initializePlayer(vUrl: Uri) {
        Log.e("initializePlayer",vUrl.toString())
        if (!imaAd) {
            playerView.setErrorMessageProvider(PlayerErrorMessageProvider())

            val player = SimpleExoPlayer.Builder(context)
                .build()
                .apply {
                    setAudioAttributes(
                        AudioAttributes.DEFAULT,
                        true)
                }.apply {
                    repeatMode =
                        if (repeatPlayback) { Player.REPEAT_MODE_ONE } else { Player.REPEAT_MODE_OFF }
                }

            this.playerView.player = player
            player.addListener(this)
            player.playWhenReady = bPlay

            // exoPlayer is not assigned yet, so the videoWidth and videoHeight getters fall back
            // to 1920 by 1080 here; the real size is applied on READY.
            if (bFrameless || autoPlayFrameless) {
                fitScaleToVideo(videoWidth, videoHeight)
            }
            player.setMediaSource(this.createMediaSource(vUrl, null))
            player.prepare()


            if (autoPlay) {
                player.volume = 0f
            }
            this.exoPlayer = player
        } else {
            // This view receives the IMA ad events handled in onAdEvent.
            adsLoader = ImaAdsLoader.Builder(viewContext)
                .setAdEventListener(this)
                .build()
            val dataSourceFactory: DataSource.Factory =
                HttpDataSourceProvider(this.context)
                    .createDataSourceFactory(getUserAgent(viewContext), null)
            val adsMediaSourceFactory =
                DefaultMediaSourceFactory(dataSourceFactory)
                    .setAdsLoaderProvider { adsConfiguration -> this.getAdsProvider(this, adsConfiguration) }
                    .setAdViewProvider(this.playerView)
            val playerBuilder =
                SimpleExoPlayer.Builder(viewContext)
                    .setMediaSourceFactory(adsMediaSourceFactory)
            this.exoPlayer = playerBuilder.build()

            this.exoPlayer?.addListener(this)

            this.playerView.player = this.exoPlayer
            // The ads loader must be given the player before the player is prepared with media
            // that uses it.
            adsLoader!!.setPlayer(this.exoPlayer)
            // The same URI serves as both the content URI and the ad tag.
            val mediaItem = MediaItem.Builder().setUri(vUrl).setAdTagUri(vUrl).build()
            this.exoPlayer?.setMediaItem(mediaItem)
            this.exoPlayer?.prepare()
            // updatePlayback sets playWhenReady to bPlay right after this returns, and READY
            // applies it again.
            this.exoPlayer?.playWhenReady = false

        }
    }


    /**
     * release clears imaAd, adListener and rotationCallback, so they are saved and restored around
     * it. srcUrl survives release, and updatePlayback(true) rebuilds the factories and the player
     * from it.
     */
    private fun reinitialize(){
        val wasImaAd = imaAd
        val listener = adListener
        val rotation = rotationCallback
        this.release();
        imaAd = wasImaAd
        adListener = listener
        rotationCallback = rotation
        this.updatePlayback(true);
    }

    /**
     * The ads loader is detached before the player is released, and this listener is removed
     * before stop, so stopping raises no callbacks here. srcUrl and bPlay are kept, and playerView
     * must already be inflated.
     */
    private fun release() {
        adListener = null
        adsLoader?.setPlayer(null)
        adsLoader?.release()
        imaAd = false
        exoPlayer?.removeListener(this)
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
        playerView.player = null

        dataSourceFactory = null
        bandwidthMeter = null
        rotationCallback = null
        adsLoader = null
    }

    /**
     * Because srcUrl survives, a later updatePlayback can rebuild the player after the view is
     * attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseFrameless()
        release()
    }

    /**
     * The stream type is inferred from the URI, for example a path ending in .mpd gives DASH and
     * .m3u8 gives HLS. DASH manifests pass through a FilteringManifestParser with null stream
     * keys, so they are used whole. HLS is prepared chunklessly. Any other recognised type, such
     * as SmoothStreaming, throws.
     */
    private fun createMediaSource(uri: Uri, overrideExtension: String?): MediaSource {
        val type = Util.inferContentType(uri, overrideExtension)
        return when (type) {
            C.TYPE_DASH -> {
                val dashMediaSourceFactory = DashMediaSource.Factory(
                    dataSourceFactory!!
                )
                dashMediaSourceFactory.setManifestParser(
                    com.google.android.exoplayer2.offline.FilteringManifestParser(
                        com.google.android.exoplayer2.source.dash.manifest.DashManifestParser(),
                        null
                    )
                )
                dashMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))
            }

            C.TYPE_HLS -> {
                val hlsMediaSourceFactory = HlsMediaSource.Factory(
                    dataSourceFactory!!
                )
                hlsMediaSourceFactory.setAllowChunklessPreparation(true)
                hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))
            }

            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(
                dataSourceFactory!!
            ).createMediaSource(MediaItem.fromUri(uri))

            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * On READY the stored play state is applied again, which undoes the paused start of the IMA
     * path. Frameless views are refitted now that the player can report a video size.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
            }

            Player.STATE_READY -> {
                if ( exoPlayer != null ) {
                    exoPlayer!!.playWhenReady = bPlay
                }

                if (bFrameless || autoPlayFrameless) {
                    fitScaleToVideo(videoWidth, videoHeight)
                }
            }

            Player.STATE_ENDED, Player.STATE_IDLE -> {}
        }
    }

    /**
     * The disposable is disposed but not cleared. Nulling the module lets the next startFrameless
     * build a new one.
     */
    private fun releaseFrameless() {
        if (disposable != null) {
            disposable!!.dispose()
        }
        if (framelessModule != null) {
            framelessModule!!.setListener(null)
        }
        framelessModule = null
    }

    /**
     * Does nothing while a module exists, so repeated updatePlayback(true) calls do not open extra
     * subscriptions. Each accelerometer or gravity event is remapped to the screen and fed to the
     * module, and only when the module reports a change is the new angle and offset applied. The
     * rounded angle is dispatched to VideoCacheHolder on every event, whatever the sensor type.
     */
    private fun startFrameless() {
        if (framelessModule == null) {
            val module = FramelessModule(viewContext.applicationContext)
            framelessModule = module
            val applicationContext = viewContext.applicationContext
            if (applicationContext != null) {
                disposable = SensorStream.getSensorStream()
                    .getStream(applicationContext)
                    .subscribe { sensorEvent: SensorEvent ->
                        when ( sensorEvent.sensor.type) {
                            Sensor.TYPE_ACCELEROMETER-> if (module.updateFromAccelerometer(
                                    remapSensorValues(sensorEvent.values),
                                    translationX
                                )
                            ) {
                                applyRotation(
                                    module.angle.toFloat(),
                                    module.offset.toFloat()
                                )
                            }
                            Sensor.TYPE_GRAVITY -> if (module.updateFromGravity(
                                    remapSensorValues(sensorEvent.values),
                                    translationX
                                )
                            ) {
                                applyRotation(
                                    module.angle.toFloat(),
                                    module.offset.toFloat()
                                )
                            }
                        }

                        VideoCacheHolder.dispatchIndex((
                                module.angle.toInt()
                                ))
                    }
            }
            // display is null while the view is detached; the rotation then keeps its last value.
            if (display != null) {
                displayRotation = display.rotation
            }
            // Fits against an assumed 1920 by 1080 frame until the player reports its real size.
            fitScaleToVideo(1920, 1080)
        }
    }

    // Returns a copy of the sensor values remapped to the display rotation
    private fun remapSensorValues(values: FloatArray): FloatArray {
        // Reads exactly three values, so an array shorter than three throws. Only x and y are
        // remapped, and z is copied as it is.
        val rotatedValues = floatArrayOf(values[0], values[1], values[2])
        if (display != null) {
            when (displayRotation) {
                android.view.Surface.ROTATION_0 -> return rotatedValues
                // For example, with values (1, 2, 9.8) a 90-degree display turns them into (-2, 1,
                // 9.8).
                android.view.Surface.ROTATION_90 -> {
                    rotatedValues[0] = -values[1]
                    rotatedValues[1] = values[0]
                }

                android.view.Surface.ROTATION_180 -> {
                    rotatedValues[0] = -values[0]
                    rotatedValues[1] = -values[1]
                }

                android.view.Surface.ROTATION_270 -> {
                    rotatedValues[0] = values[1]
                    rotatedValues[1] = -values[0]
                }
            }
        }
        return rotatedValues
    }

    /**
     * Last scale computed by fitScaleToVideo; applyRotation computes its own scale and does not
     * store it here.
     */
    var defaultScale = 1.0

    private fun applyRotation(angle: Float, offset: Float) {
        // The callback fires once and is then dropped, so staying past 75 degrees does not fire it
        // again until a new callback is set.
        if (abs(angle) > 75) {
            if (rotationCallback != null) {
                rotationCallback!!.onRotationLimit()
            }
            rotationCallback = null
        }
        degree = angle
        aspectCalculator.enableFixedZoom()
        // The angle is given in radians, so 45 degrees is passed as about 0.785.
        val scale = aspectCalculator.update(
            width.toDouble()
            , height.toDouble()
            , videoWidth.toDouble()
            , videoHeight.toDouble()
            , angle / 180.0 * Math.PI
        ).toFloat()
        if (0 < scale && scale < 100) {
            scaleX = scale
            scaleY = scale
        }
        rotation = angle
        // The horizontal offset is applied only when the module has manual or automatic panning
        // enabled.
        if (framelessModule != null && (framelessModule!!.panEnabled || framelessModule!!.autoPan)) {
            translationX = offset
        }
    }

    /**
     * Falls back to 1080 only while no player exists; with a player, its reported height is
     * returned as it is.
     */
    private val videoHeight: Int
        get() {
            val v = if (exoPlayer == null) null else exoPlayer!!.getVideoSize();
            return v?.height ?: 1080
        }

    /**
     * Falls back to 1920 only while no player exists.
     */
    private val videoWidth: Int
        get() {
            val v = if (exoPlayer == null) null else exoPlayer!!.getVideoSize();
            return v?.width  ?: 1920
        }

    val aspectCalculator = AspectCalculator()
    /**
     * Source errors are reported as ad errors before release, because release clears adListener. A
     * decoder start-up failure while playing is retried through reinitialize, posted to run after
     * this callback returns. Other renderer errors release everything, and error types the when
     * does not list are ignored.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Log.v("ErrorLog", " Error : $error")

        if ( error is ExoPlaybackException)
        {
            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE-> {
                    if (adListener != null) {
                        adListener!!.onAdError()
                    }
                    release()
                }
                ExoPlaybackException.TYPE_RENDERER-> {
                    val cause: Throwable? = error.rendererException
                    if (cause is MediaCodecRenderer.DecoderInitializationException) {
                        if (bPlay && srcUrl != null) {
                            post {
                                this@FireworkExoPlayer.reinitialize()
                            }
                        }

                    } else {
                        release()
                    }
                }
            }
        } else {
            release()
        }
    }

    override fun onAdEvent(adEvent: AdEvent?) {
        // A PAUSED that arrives between CONTENT_PAUSE_REQUESTED and STARTED is ignored. A PAUSED
        // after STARTED is reported to the listener as a completed ad.
        when (adEvent?.getType()) {
            AdEvent.AdEventType.LOADED ->
                // AdEventType.LOADED will be fired when ads are ready to be played.
                if (adListener != null) {
                    adListener!!.onAdLoaded()
                }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED ->                 // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
                contentPauseRequested = true
            AdEvent.AdEventType.STARTED ->                 // AdEventType.STARTED will be fired when an ad starts.
                contentPauseRequested = false
            AdEvent.AdEventType.COMPLETED ->                 // AdEventType.COMPLETED will be fired when a video ad finishes.
                if (adListener != null) {
                    adListener!!.onAdCompleted()
                }
            AdEvent.AdEventType.SKIPPED ->                 // AdEventType.SKIPPED will be fired when an ad is skipped.
                if (adListener != null) {
                    adListener!!.onAdSkipped()
                }
            AdEvent.AdEventType.PAUSED ->                 // AdEventType.PAUSED will be fired when an ad is paused.
                if (!contentPauseRequested) {
                    if (adListener != null) {
                        adListener!!.onAdCompleted()
                    }
                }
            else -> {}
        }
    }

    /**
     * Returns the message paired with a fixed code of 0. Decoder start-up failures get a message
     * that depends on whether codec information exists and, if not, whether a device query failed
     * or a secure decoder was needed. Every other error gets a generic message.
     */
    private class PlayerErrorMessageProvider : ErrorMessageProvider<ExoPlaybackException> {
        override fun getErrorMessage(e: ExoPlaybackException): Pair<Int, String> {
            val errorString: String
            val cause = e.cause
            errorString = if (cause is MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                if (cause.codecInfo == null) {
                    if (cause.cause is MediaCodecUtil.DecoderQueryException) {
                        "Unable to query device decoders"
                    } else if (cause.secureDecoderRequired) {
                        "This device does not provide a secure decoder for <xliff:g id=\"" + cause.mimeType + "\"></xliff:g>"
                    } else {
                        "This device does not provide a decoder for <xliff:g id=" + cause.mimeType
                    }
                } else {
                    "Unable to instantiate decoder <xliff:g id=\"decoder_name\">" + cause.codecInfo!!.name + "</xliff:g>"
                }
            } else {
                "Playback failed"
            }
            return Pair.create(0, errorString)
        }
    }


    companion object {
        /**
         * Held on the companion, so a value set here is shared by every player view.
         */
        private var minBufferMs = 3000
        fun getMinBufferMs2(): Int {
            return minBufferMs
        }

        fun setMinBufferMs2(minBufferMs: Int) {
            this.minBufferMs = minBufferMs
        }

        @JvmStatic
        fun getMinBufferMs(): Int {
            return getMinBufferMs2()
        }

        @JvmStatic
        fun setMinBufferMs(minBufferMs: Int) {
            setMinBufferMs2(minBufferMs)
        }
    }
}
