/*
 * Fires VAST tracking pixels for one video's playback. On construction it launches a coroutine in
 * the given scope. That coroutine builds a query map from the video, the embed instance and SDK
 * state, fetches the pixel VAST XML for the video, then parses and prepares it into
 * pixelVastModel. Until that finishes, or if it fails, the model stays null and pause, resume and
 * progress reports send nothing. Callers feed playback positions to setCurrentOffset, which fires
 * offset pings and the start events once per new whole second, and call handlePause and
 * handleResume for those events.
 */
package com.velsalin.fireworklibrary.tracking

import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.api.PixelWebService
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.vast.VASTProcessor
import com.velsalin.fireworklibrary.vast.model.TRACKING_EVENTS_TYPE
import com.velsalin.fireworklibrary.vast.model.VASTModel
import com.velsalin.fireworklibrary.views.EventReportingHelper
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VastEventTracking(val scope: CoroutineScope, val video: Video, instance: EmbedInstance?) {

    companion object {
        private val pixelWebService : PixelWebService = FwSDK.getPixelWebServiceInstance()
        /**
         * Returns without a request when the model or its list for this type is null. Otherwise
         * the URLs are fetched one after another, each on the IO dispatcher, so the caller resumes
         * only after the last request returns.
         */
        suspend fun reportVastEvent(vastModel: VASTModel?, type: TRACKING_EVENTS_TYPE) {
            val list = vastModel?.trackingEvents?.get(type) ?: return
            for (url in list) {
                withContext(Dispatchers.IO) {
                    pixelWebService.fetchUrl(url, FwSDK.getHeaders())
                }
            }
        }
    }

    private val fireworkWebService = FwSDK.fireworkWebService
    /**
     * Headers are read once here for offset pings, while reportVastEvent reads FwSDK.getHeaders()
     * on every call.
     */
    private val header: HashMap<String, String> = FwSDK.getHeaders()
    private val vastProcessor = VASTProcessor()

    /**
     * Catches failures of the loading coroutine started in init, such as a failed fetch or parse,
     * and only logs them, which leaves pixelVastModel null.
     */
    private val vastExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Util.log("e", "ErrorLog", " request to get vast file  " + exception, false)
    }

    private var pixelVastModel : VASTModel? = null
    /**
     * Holds the last handled position in whole seconds, not milliseconds, as returned by
     * handleVastEvents.
     */
    var lastProgress = 0L

    init {
        // Load the pixel VAST model in the background
        scope.launch(vastExceptionHandler) {
            val trackingParams = HashMap<String, String>()
            addTrackingParams(instance, video, trackingParams)
            getPixelVast(video.id, trackingParams)
        }
    }

    private suspend fun getPixelVast(encodedId: String, dataMap: Map<String, String?>?) {
        withContext(Dispatchers.IO) {
            val vastXml = fireworkWebService.fetchVideoPixels(encodedId, dataMap, FwSDK.getHeaders())
            vastProcessor.parse(vastXml)
            pixelVastModel = vastProcessor.vastModel
            pixelVastModel?.prepare()
        }
    }

    private suspend fun handleProgressEvent(vastModel: VASTModel?, progress : Long) {
        // Truncates to whole seconds and back, so 2750 ms looks up the offset key 2000.
        val progressInSeconds = progress / 1000
        val progressInMilliSeconds = progressInSeconds * 1000

        //Handle the offsets if available
        vastModel?.htOffsetDurations?.get(progressInMilliSeconds)?.let {
            pixelWebService.fetchUrl(it, header)
        }
    }

    private suspend fun handleVastEvents(progress: Long, lastProgress: Long): Long{
        val progressInSeconds = progress / 1000
        val progressInMilliSeconds = progressInSeconds * 1000
        // A second at or below lastProgress returns it unchanged, so each second fires at most
        // once. Seeking back fires nothing until playback passes the previous maximum. For
        // example, 2750 ms with lastProgress 1 gives second 2, looks up key 2000 and returns 2.
        if (progressInSeconds <= lastProgress) {
            return lastProgress
        }

        //Handle the offsets if available
        pixelVastModel?.htOffsetDurations?.get(progressInMilliSeconds)?.let {
            // Launched in scope so the offset ping does not delay the start events or the return
            // value.
            scope.launch {
                withContext(Dispatchers.IO) {
                    pixelWebService.fetchUrl(it, header)
                }
            }
        }

        //Handle first progress
        if (progressInSeconds.toInt() == 1) {
            reportVastEvent( pixelVastModel, TRACKING_EVENTS_TYPE.creativeView)
            reportVastEvent( pixelVastModel, TRACKING_EVENTS_TYPE.start )
            reportVastEvent( pixelVastModel,
                if (EventReportingHelper.isMuted())
                    TRACKING_EVENTS_TYPE.mute
                else
                    TRACKING_EVENTS_TYPE.unmute
            )
        }
        return progressInSeconds
    }

    private fun addTrackingParams(embedInstance: EmbedInstance?, video: Video, trackingParams: HashMap<String, String>) {
        // An existing video_id means the map is already filled, so it is left untouched.
        if (trackingParams.containsKey("video_id")) {
            return
        }
        trackingParams["embed_instance_id"] = embedInstance?.embedInstanceId ?: ""
        trackingParams["format"] ="vast"
        trackingParams["video_id"] =video.id
        trackingParams["variant"] =video.variant ?: ""
        trackingParams["external"] ="false"
        trackingParams["session_id"] =FwSDK.sessionId
        trackingParams["duration"] =video.duration.toString()
        trackingParams["user_id"] =FwSDK.getUserId()
        trackingParams["platform"] = Util.platform()
        trackingParams["product"] = Util.product()
        trackingParams["product_version"] = Util.productVersion()
        trackingParams["os_version"] = Util.osVersion()
        trackingParams["visitor_id"] =FwSDK.getUserId()

        // Default is embed_player but if grid is set to true then embed_grid
        trackingParams["app_context_type"] =
            if (video.isGrid) "embed_grid" else "embed_player"
        trackingParams["autoplay"] = if (video.isGrid) "true" else "false"
        trackingParams["oauth_app_uid"] =FwSDK.getClientId()

        trackingParams["product_version"] = Util.productVersion()
        trackingParams["live_stream_status"] = video.livestream?.status.toString().lowercase()

        // If grid is true, add the presentation type to the tracking params
        if (video.isGrid) {
            embedInstance?.presentationType?.let {
                trackingParams["presentation"] = it
            }
        }

        // Grid videos always report autoplay; otherwise the instance's trigger is used, or unknown
        // when the instance or its trigger is null.
        trackingParams["play_trigger"] =
            if (video.isGrid) "autoplay" else embedInstance?.playbackTrigger ?: "unknown"

        // The embed instance's feed context takes precedence and FwSDK.getContext() is only the
        // fallback; the chosen value decides which id keys are added below.
        var sdkFeedCtxType = embedInstance?.feedCtxType
        if (sdkFeedCtxType == null) {
            sdkFeedCtxType = FwSDK.getContext()
        }

        trackingParams["context"] = sdkFeedCtxType

        if (sdkFeedCtxType == "channel") {
            embedInstance?.channelId?.let {
                trackingParams["channel_id"] = it
            }
        } else if (sdkFeedCtxType == "playlist") {
            embedInstance?.channelId?.let {
                trackingParams["channel_id"] = it
            }
            embedInstance?.playlistId?.let {
                trackingParams["playlist_id"] = it
            }
        }
    }

    suspend fun handlePause() {
        pixelVastModel?.let {
            reportVastEvent(it, TRACKING_EVENTS_TYPE.pause)
        }
    }

    suspend fun handleResume() {
        pixelVastModel?.let {
            reportVastEvent(it, TRACKING_EVENTS_TYPE.resume)
        }
    }

    suspend fun setCurrentOffset(currentPosition: Long) {
        // Stores the returned second so the next call acts only on a later second.
        lastProgress = handleVastEvents(currentPosition, lastProgress)
    }
}
