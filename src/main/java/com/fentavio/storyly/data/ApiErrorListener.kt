/*
 * Handles a failed API data request by logging it, sending an ApiLoadFailed analytics event, and
 * loading the same data again as a GET to the events URL through a CdnRequest. The success and
 * error callbacks given to this listener are passed unchanged to that CdnRequest and to its CDN
 * response and error listeners.
 */
package com.fentavio.storyly.data

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsTracker
import com.fentavio.storyly.log.StorylyLogger
import kotlinx.serialization.json.buildJsonObject

internal class ApiErrorListener(
    private val context: StorylyRepository,
    private val successListener: (List<StorylyGroupItem>, Boolean) -> Unit,
    private val errorListener: (String) -> Unit
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // The status code falls back to 500 when the error carries no network response.
        StorylyLogger.d("API data load failed:${error}:${error.networkResponse?.statusCode ?: 500}")

        context.analyticsTracker.trackEvent(
            AnalyticsEvent.ApiLoadFailed,
            null,
            null,
            payload = buildJsonObject(VolleyErrorJsonWriter(error))
        )

        // Fall back to loading the data from the CDN
        CdnRequest(
            context,
            successListener,
            errorListener,
            Request.Method.GET,
            context.getEventsUrl(),
            CdnResponseListener(context, successListener, errorListener),
            CdnErrorListener(context, errorListener)
        ).apply {
            // Each attempt may take up to 10000 ms, with up to 3 retries using Volley's default
            // backoff multiplier.
            setRetryPolicy(
                DefaultRetryPolicy(
                    10000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            // Caching is off, so the fallback load does not return a response from Volley's cache.
            setShouldCache(false)
            // Adding the request to the shared queue is what starts it.
            AnalyticsTracker.sharedQueue(context.context).add(this)
        }
    }
}
