/*
 * Event type string with an optional, loosely typed payload map.
 */
package com.velsalin.fireworklibrary.chat.api.model

data class WebsocketEvent(
    val eventType: String,
    val payload: Map<String, Any?>?
)
