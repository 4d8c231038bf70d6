package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.utils.Util
import org.json.JSONObject

/**
 * Suspend wrapper over [FireworkWebService.getPlayerUrls].
 *
 * Requests the player URL info for [encodedParameters] and parses the body
 * as a [JSONObject]. Returns null when the web service responds with no body.
 */
internal suspend fun loadPlayUrls(encodedParameters: String): JSONObject? {
    val responseBody = FwSDK.fireworkWebService.fetchUrl(
        Util.hostSetting("fw.api.url", "https://api.vendor.example") + "/api/player_urls/$encodedParameters",
    )
    // A missing body yields null so the caller keeps its defaults; a malformed body throws
    // JSONException.
    return responseBody?.let { JSONObject(it) }
}
