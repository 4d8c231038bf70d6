/*
 * Contract for a chat event source: connect, push events upstream, read incoming events, then
 * disconnect.
 */
package com.velsalin.fireworklibrary.chat

import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent
import kotlinx.coroutines.channels.Channel

interface WebsocketSourceInterface {

    fun connect()

    fun pushMessage(eventType: String, payload: Map<String, Any>)

    fun getEventChannel(): Channel<WebsocketEvent>?

    fun disconnect()
}
