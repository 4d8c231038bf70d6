package com.velsalin.fireworklibrary.views

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.Video
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Watch events of one video in a VideoView, for the host app's FwSDK.VideoEventListener and the
 * playback listener: impression when loaded, start, quartiles and complete from the progress the
 * view emits (position, loop), session end when it stops. A position that goes back to the start
 * counts as a new loop.
 */
class EventReportingHelper(private val context: Context) {

    companion object {
        private var muted = false

        /** Whether the media volume was turned all the way down with the volume keys. */
        fun isMuted(): Boolean = muted
    }

    /** Fields every event carries: video_id, caption, has_cta, index, duration, progress. */
    val videoJSONObject = JSONObject()

    var loopCount = 0
        private set

    var progressEmitter: FlowableEmitter<Pair<Long, Int>>? = null
        private set

    private var embedInstance: EmbedInstance? = null
    private var playbackListener: VideoView.VideoPlaybackStatusListener? = null
    private var disposable: Disposable? = null
    private var duration = 0L
    private var lastPosition = 0L
    private var reportedQuartile = 0
    private var started = false
    private var trackUrl: String? = null

    fun setEmbedInstance(embedInstance: EmbedInstance?) {
        this.embedInstance = embedInstance
    }

    fun setPlaybackListener(listener: VideoView.VideoPlaybackStatusListener?) {
        playbackListener = listener
    }

    /** Fills the event fields and reports the impression; false when the video has nothing to play. */
    fun loadVideo(video: Video, index: Int): Boolean {
        videoJSONObject.put("video_id", video.encodedId)
        videoJSONObject.put("caption", video.title ?: "")
        videoJSONObject.put("has_cta", !video.callToActionUrl.isNullOrEmpty())
        videoJSONObject.put("index", index)
        trackUrl = video.trackUrl
        embedInstance?.let { videoJSONObject.put("embed_instance_id", it.getEmbedInstanceId()) }
        if (video.fileUrl.isEmpty()) return false
        report("video-impression")
        return true
    }

    /** Starts listening to the progress the view emits. */
    fun prepare(video: Video) {
        disposable?.dispose()
        disposable = Flowable.create<Pair<Long, Int>>({ emitter -> progressEmitter = emitter }, BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (position, loop) -> onProgress(position, loop) }
    }

    fun setVideoDuration(duration: Long) {
        this.duration = duration
        videoJSONObject.put("duration", duration)
    }

    private fun onProgress(position: Long, loop: Int) {
        if (!started) {
            started = true
            report("video-start")
        }
        if (position < lastPosition && lastPosition - position > duration / 2) {
            // Back at the start: the previous loop played to the end.
            report("video-complete")
            playbackListener?.onPlaybackCompleted()
            loopCount = loop + 1
            reportedQuartile = 0
        }
        lastPosition = position
        playbackListener?.onPositionChanged(position)
        if (duration > 0) {
            val quartile = (position * 4 / duration).toInt()
            while (reportedQuartile < quartile && reportedQuartile < 3) {
                reportedQuartile++
                when (reportedQuartile) {
                    1 -> report("video-first-quartile")
                    2 -> report("video-midpoint")
                    3 -> report("video-third-quartile")
                }
            }
        }
    }

    fun reportWatchProgress(progress: Long) {
        videoJSONObject.put("progress", progress)
    }

    fun onVideoStopped() {
        if (started) {
            videoJSONObject.put("progress", lastPosition)
            report("video-session-end")
            started = false
        }
    }

    fun onVolumeKeyEvent(event: KeyEvent) {
        if (event.action == KeyEvent.ACTION_UP &&
            (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP)
        ) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            muted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        }
    }

    /** Calls the video's tracking URL (its call-to-action tracking) through the pixel service. */
    fun fireAllTrackingUrls() {
        trackUrl?.takeIf { it.isNotEmpty() }?.let { FwSDK.reportVastEvent(it) }
    }

    /** Back to before the first frame; the loop count is set to the given value. */
    fun reset(loop: Int) {
        loopCount = loop
        lastPosition = 0L
        reportedQuartile = 0
        started = false
    }

    fun dispose() {
        onVideoStopped()
        disposable?.dispose()
        disposable = null
        progressEmitter = null
    }

    private fun report(eventType: String) {
        FwSDK.getVideoEventListener()?.onVideoEvent(eventType, videoJSONObject)
    }
}
