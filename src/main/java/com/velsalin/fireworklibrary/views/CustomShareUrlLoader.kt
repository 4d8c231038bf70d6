/*
 * Fills in a video's share URL by fetching player URLs for it on the IO dispatcher and reading the
 * url field of the returned JSON.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun loadCustomShareUrl(video: Video, embedInstance: EmbedInstance) {
    withContext(Dispatchers.IO) {
        val response = FwSDK.fetchPlayerUrls(
            video.id,
            embedInstance.getFeedId(),
            embedInstance.feedCtxType,
            embedInstance.channelId,
            embedInstance.playlistId
        )
        // A null response leaves the video's existing shareUrl unchanged.
        response?.let { json ->
            val urlObject = JSONObject(json)
            video.shareUrl = urlObject.optString("url")
        }
    }
}
