/*
 * Suspends while VisitorEvents.trackEvent records the event on the IO dispatcher, then resumes the
 * caller in its own context.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

 suspend fun reportVisitorEvent(
    eventType: String,
    embedInstance: EmbedInstance,
    eventProperties: JSONObject
) {
    withContext(Dispatchers.IO) {
        VisitorEvents.trackEvent(eventType, embedInstance, eventProperties)
    }
}
