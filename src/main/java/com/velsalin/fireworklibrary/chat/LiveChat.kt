/*
 * Turns a Phoenix chat channel into a LiveData stream of WebsocketEvent values. onActive asks
 * ChatService for a channel, joins it and registers one handler per server event, and each handler
 * wraps the event name and payload and posts it. onInactive leaves the channel. The chat field is
 * the only shared state: it is written on activation and read when leaving.
 */
package com.velsalin.fireworklibrary.chat

import android.util.Log

import androidx.lifecycle.LiveData

import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent

import org.phoenixframework.Channel

/**
 * Joins the chat channel only while the [LiveData] has active observers and posts each received channel event
 * as a [WebsocketEvent].
 */
class LiveChat(
    private val chatService: ChatService,
    private val chatId: String,
    private val userName: String = ""
) : LiveData<WebsocketEvent>() {

    /**
     * Null until the first activation. It is not cleared after leaving, so it keeps pointing at
     * the most recently joined channel.
     */
    private var chat: Channel? = null

    private fun disconnect() {
        chat?.leave()
    }

    private fun postEvent(eventType: String, payload: Map<String, Any?>) {
        // postValue lets channel callbacks publish from a non-main thread. If several events are
        // posted before the main thread runs, observers see only the last one.
        postValue(WebsocketEvent(eventType, payload))
    }

    override fun onActive() {
        super.onActive()

        chat = chatService.joinLiveStream(chatId, userName)

        chat?.let { chat ->
            val channel = chat.join()

            // The ok and error handlers react to the reply to the join request, and an error reply
            // leaves the channel.
            channel.receive("ok") {
                Log.v("SocketLog","joined : ${it.payload.toString()} ")
            }
            channel.receive("error") {
                Log.v("SocketLog","Error : $it ")
                disconnect()
            }

            // Each handler reuses the server event name as the event type and forwards the payload
            // unchanged. Events not registered below are never posted.
            chat.on("pin_message") { postEvent("pin_message", it.payload) }
            chat.on("unpin_message") { postEvent("unpin_message", it.payload) }
            chat.on("message") { postEvent("message", it.payload) }
            chat.on("leave") { postEvent("leave", it.payload)}
            chat.on("highlight_entity") { postEvent("highlight_entity", it.payload) }
            chat.on("unhighlight_entity") { postEvent("unhighlight_entity", it.payload) }
            chat.on("disable_entity") { postEvent("disable_entity", it.payload) }
            chat.on("enable_entity") { postEvent("enable_entity", it.payload) }
            chat.on("start_live_stream") {
                Log.v("SocketLog","start live stream : ${it.payload} ")
                postEvent("start_live_stream", it.payload)
            }
            chat.on("pause_live_stream") {
                Log.v("SocketLog","pause live stream : $it ")
                postEvent("pause_live_stream", it.payload)
            }
            chat.on("resume_live_stream") {
                Log.v("SocketLog","resume live stream : $it ")
                postEvent("resume_live_stream", it.payload)
            }
            chat.on("complete_live_stream") {
                Log.v("SocketLog","complete live stream : $it ")
                postEvent("complete_live_stream", it.payload)
            }
            chat.on("join_batch") { postEvent("join_batch", it.payload) }
            chat.on("heart_batch") { postEvent("heart_batch", it.payload) }
            chat.on("update_live_stream") { postEvent("update_live_stream", it.payload) }
        }
    }

    override fun onInactive() {
        super.onInactive()
        chat?.leave()
    }

}
