package com.velsalin.fireworklibrary

import androidx.preference.PreferenceManager
import com.velsalin.fireworklibrary.utils.Util
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object FwSDK {
    /**
     * Resolved on first use, so the application context must be available by then.
     */
    private val pref by lazy {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
    }

    fun postVastAd(body: String, adListener: FwAdListener) {
        // The caller returns at once; the request is not tied to any lifecycle.
        GlobalScope.launch {
            withContext(Dispatchers.IO) { sendVastAdRequest(body, adListener) }
        }
    }

    fun prepareVisitorEvents(appLaunchFieldMap: Map<String, String>) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) { VisitorEvents.sendFields(appLaunchFieldMap) }
        }
    }

    fun processAppForegrounded() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                trackVisitorEventWithDefaults("system:activate_app", null, null)
            }
        }
    }

    /**
     * Runs until refresh fails: each success schedules the next refresh after the delay returned
     * with the new token.
     */
    suspend fun refreshAccessToken() {
        var afterDelay = 1 // seconds
        var token: String? = Key.refreshToken
        var retryCounts = 0
        withContext(Dispatchers.IO) {
            while (true) {
                // The wait comes before each request, so the first refresh happens one second
                // after the call, and each retry waits one second.
                delay(1000L * afterDelay)
                token?.let {
                    val pair = requestTokenRefreshOf(it)
                    when (pair.first) {
                        HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_OK -> {
                            val jobject = JSONObject(pair.second)
                            val tokenResponse = storeTokenResponseOf(jobject)
                            token = tokenResponse.first
                            afterDelay = tokenResponse.second
                            // inform all the instances sdk regarding new token
                            withContext(Dispatchers.Main) {
                                updateEmbedAuthorization(embedInstances, true)
                            }
                        }
                        else -> {
                            // The count is never reset on success, so the seventh failed attempt
                            // overall reports RefreshTokenFailed and ends the loop.
                            if (retryCounts > 5) {
                                notifySdkStatus(SdkStatus.RefreshTokenFailed, pair.second.toString())
                                return@withContext
                            }
                            afterDelay = 1
                            retryCounts++
                        }
                    }
                }
            }
        }
    }

    fun reportPlaySegmentEvent(segmentObject: JSONObject) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Both times are written into the caller's object even when the upload is skipped
                // for an empty API key.
                segmentObject.put("client_event_time", Util.timestampString())
                segmentObject.put("client_upload_time", Util.timestampString())
                if (Key.apiKey.isNotEmpty()) {
                    getPixelWebServiceOf().postPlaySegment(segmentObject.toString(), headers)
                }
            }
        }
    }

    fun reportVastEvent(url: String) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                getPixelWebServiceOf().requestUrl(url, getRequestHeaders()).execute()
            }
        }
    }
}
