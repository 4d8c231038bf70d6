package com.fentavio.storyly.analytics

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyEndpoints
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.data.createConfigJson
import com.fentavio.storyly.log.StorylyLogger
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.json.JSONObject

/**
 * Posts each event, with the group and story it concerns, to the impression log of the storyly id.
 */
internal class AnalyticsTracker(
    private val context: Context,
    var storylyInit: StorylyInit
) {
    private val requestQueue by lazy { sharedQueue(context) }

    companion object {
        @Volatile
        private var queue: RequestQueue? = null

        /** The one request queue of the library, so its worker threads start once. */
        fun sharedQueue(context: Context): RequestQueue =
            queue ?: synchronized(this) {
                queue ?: Volley.newRequestQueue(context.applicationContext).also { queue = it }
            }
    }

    fun trackEvent(event: AnalyticsEvent, storyGroup: StorylyGroupItem?, story: StoryItem?, payload: JsonObject? = null) {
        val body = createConfigJson(
            context,
            init = storylyInit,
            extraJson = buildJsonObject {
                put("event_type", event.name)
                put("story_group_id", storyGroup?.groupId)
                put("story_id", story?.storyId)
                payload?.let { put("payload", it) }
            }
        )
        val url = StorylyEndpoints.endpoints.storylyAnalyticsEndpoint.replace("{token}", storylyInit.storylyId)
        requestQueue.add(
            JsonObjectRequest(
                Request.Method.POST,
                url,
                JSONObject(body.toString()),
                Response.Listener { },
                Response.ErrorListener { StorylyLogger.d("Event ${event.name} not sent: $it") }
            ).apply { setShouldCache(false) }
        )
    }

    /**
     * An event about one layer of the story: the layer's uid and type go with the payload.
     */
    fun trackEvent(event: AnalyticsEvent, storyGroup: StorylyGroupItem?, story: StoryItem?, layer: StorylyLayerItem?, payload: JsonObject? = null) {
        trackEvent(event, storyGroup, story, buildJsonObject {
            layer?.let {
                put("uid", it.layerId)
                put("type", it.type)
            }
            payload?.forEach { (key, value) -> put(key, value) }
        })
    }
}
