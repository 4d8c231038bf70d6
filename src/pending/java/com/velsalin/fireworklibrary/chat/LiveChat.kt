package com.velsalin.fireworklibrary.chat

import android.util.Log

import androidx.lifecycle.LiveData

import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent

import k.b.q

/**
 * Joins the chat channel only while the [LiveData] has active observers and posts each received channel event
 * as a [WebsocketEvent].
 */
class LiveChat: LiveData<WebsocketEvent>() {

    /**
     * onActive reads all three, so they must be set before the first observer arrives; an unset
     * lateinit throws.
     */
    private lateinit var chatId: String
    private lateinit var userName: String
    private lateinit var chatService: ChatService
    /**
     * Stays null if joinLiveStream returns null, and then onActive registers no listeners.
     */
    private var chat: q? = null

    private fun disconnect() {
        chat?.s()
    }

    /**
     * postValue accepts calls from any thread, but several events posted before the main thread
     * dispatches collapse to the last one.
     */
    private fun postEvent(eventType: String, payload: Map<String, Any?>) {
        postValue(WebsocketEvent(eventType, payload))
    }

    override fun onActive() {
        super.onActive()

        // Each activation joins again and registers fresh listeners on the new result.
        chat = chatService.joinLiveStream(chatId, userName)

        chat?.let { chat ->
            val channel = chat.q()

            channel.h("ok") {
                Log.v("SocketLog","joined : ${it.c().toString()} ")
            }
            channel.h("error") {
                Log.v("SocketLog","Error : $it ")
                disconnect()
            }

            // Each event name is reused as the eventType, so observers can branch on it.
            chat.v("pin_message") { postEvent("pin_message", it.c()) }
            chat.v("unpin_message") { postEvent("unpin_message", it.c()) }
            chat.v("message") { postEvent("message", it.c()) }
            chat.v("leave") { postEvent("leave", it.c())}
            chat.v("highlight_entity") { postEvent("highlight_entity", it.c()) }
            chat.v("unhighlight_entity") { postEvent("unhighlight_entity", it.c()) }
            chat.v("disable_entity") { postEvent("disable_entity", it.c()) }
            chat.v("enable_entity") { postEvent("enable_entity", it.c()) }
            chat.v("start_live_stream") {
                Log.v("SocketLog","start live stream : ${it.c()} ")
                postEvent("start_live_stream", it.c())
            }
            chat.v("pause_live_stream") {
                Log.v("SocketLog","pause live stream : $it ")
                postEvent("pause_live_stream", it.c())
            }
            chat.v("resume_live_stream") {
                Log.v("SocketLog","resume live stream : $it ")
                postEvent("resume_live_stream", it.c())
            }
            chat.v("complete_live_stream") {
                Log.v("SocketLog","complete live stream : $it ")
                postEvent("complete_live_stream", it.c())
            }
            chat.v("join_batch") { postEvent("join_batch", it.c()) }
            chat.v("heart_batch") { postEvent("heart_batch", it.c()) }
            chat.v("update_live_stream") { postEvent("update_live_stream", it.c()) }
        }
    }

    override fun onInactive() {
        super.onInactive()
        chat?.s()
    }

}
