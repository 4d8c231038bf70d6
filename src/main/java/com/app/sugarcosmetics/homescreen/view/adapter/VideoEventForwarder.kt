/*
 * Forwards video playback events from the SDK to two trackers,
 * WebEngageTracker.trackStreamingEvent and AnalyticsEvents.trackPaymentMethod, tagging each event
 * with the list position captured at construction. Eight event names are handled: start,
 * impression, first quartile, midpoint, third quartile, complete, session end and CTA click. Each
 * branch reads the same three payload fields and makes the same pair of calls, and any other event
 * name is ignored. The adapter reference serves only to supply its activity to the analytics call.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.velsalin.fireworklibrary.FwSDK
import org.json.JSONObject

/**
 * ItemClickForwarder builds one of these per click, passing the clicked index as position.
 */
class VideoEventForwarder internal constructor(  // Store the position and adapter reference
    private val position: Int,
    private val mAdapter: SectionAdapter
) :
    FwSDK.VideoEventListener {
    override fun onVideoEvent(eventName: String, jsonObject: JSONObject) {
        // Matching is on the exact event string, so an unlisted or differently cased name produces
        // no tracking.
        when (eventName) {
            "video-complete" -> {
                // Payload fields are read with getString and getBoolean, which throw JSONException
                // when video_id, caption or has_cta is missing, so neither tracker is called for
                // such an event.
                WebEngageTracker.trackStreamingEvent(
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
                // The analytics call receives the adapter's activity in addition to the same
                // arguments sent to WebEngage.
                AnalyticsEvents.trackPaymentMethod(
                    mAdapter.activity,
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
            }

            "video-session-end" -> {
                // Session end goes through the same two calls; only eventName distinguishes it in
                // the tracked data.
                WebEngageTracker.trackStreamingEvent(
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
                AnalyticsEvents.trackPaymentMethod(
                    mAdapter.activity,
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
            }

            "video-impression" -> {
                // Impressions use the identical argument list, so the position is the one captured
                // when the forwarder was created, not recomputed for each event.
                WebEngageTracker.trackStreamingEvent(
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
                AnalyticsEvents.trackPaymentMethod(
                    mAdapter.activity,
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
            }

            "video-first-quartile" -> {
                // Quartile and midpoint events each produce their own pair of calls; nothing
                // aggregates them here.
                WebEngageTracker.trackStreamingEvent(
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
                AnalyticsEvents.trackPaymentMethod(
                    mAdapter.activity,
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
            }

            "video-start" -> {
                WebEngageTracker.trackStreamingEvent(
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
                AnalyticsEvents.trackPaymentMethod(
                    mAdapter.activity,
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
            }

            "video-third-quartile" -> {
                WebEngageTracker.trackStreamingEvent(
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
                AnalyticsEvents.trackPaymentMethod(
                    mAdapter.activity,
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
            }

            "video-midpoint" -> {
                WebEngageTracker.trackStreamingEvent(
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
                AnalyticsEvents.trackPaymentMethod(
                    mAdapter.activity,
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
            }

            "video-click-cta" -> {
                // A CTA click is tracked like any other event, and has_cta is still read from the
                // payload rather than implied by the event name.
                WebEngageTracker.trackStreamingEvent(
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
                AnalyticsEvents.trackPaymentMethod(
                    mAdapter.activity,
                    "11", eventName, jsonObject.getString("video_id"),
                    jsonObject.getString("caption"),
                    jsonObject.getBoolean("has_cta"), position
                )
            }
        }
    }

}
