/*
 * Handles a failed CDN request from Volley: it logs the error, sends a CDNLoadFailed analytics
 * event through the repository's tracker, and then passes a fixed message to the callback.
 */
package com.fentavio.storyly.data

import com.android.volley.Response
import com.android.volley.VolleyError
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.log.LogLevel
import com.fentavio.storyly.log.StorylyLogger
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class CdnErrorListener(
    val loader: StorylyRepository,
    val listener: (String) -> Unit
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        StorylyLogger.log(LogLevel.Error, "CDN data load failed:$error")
        loader.analyticsTracker.trackEvent(
            AnalyticsEvent.CDNLoadFailed,
            null,
            null,
            payload = buildJsonObject { put("message", error.message) }
        )
        // The callback always gets this generic text, never the Volley error itself.
        listener("Network error has occurred.")
    }
}
