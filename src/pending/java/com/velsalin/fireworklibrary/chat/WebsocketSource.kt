package com.velsalin.fireworklibrary.chat

import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent
import k.b.q
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class WebsocketSource(
    private val chatService: ChatService,
    private val chatId: String,
    private val userName : String = ""
) : WebsocketSourceInterface {

    private var chat: q? = null
    private var eventChannel: Channel<WebsocketEvent>? = null

    override fun connect() {
        // Repeated calls while a chat is held do nothing, so it is never joined twice.
        if (chat != null) return

        chat = chatService.joinLiveStream(chatId, userName)
        // The channel exists only after a successful join; it buffers 10 events, and further sends
        // suspend until a consumer reads.
        if (chat != null) eventChannel = Channel(10)

        chat?.apply {

            val presence = q()
            presence.h("ok") {
                onMessageReceived("join_reply", it.c())
            }
            // On error the channel is closed and the chat reference cleared, so a later connect
            // can join again.
            presence.h("error") {
                disconnect()
                chat = null
                closeChat()
            }
            v("pin_message") {
                onMessageReceived("pin_message", it.c())
            }
            v("unpin_message") {
                onMessageReceived("unpin_message", it.c())
            }
            v("message") {
                onMessageReceived("message", it.c())
            }
            v("leave") {
                onMessageReceived("leave", it.c())
            }
            v("highlight_entity") {
                onMessageReceived("highlight_entity", it.c())
            }
            v("unhighlight_entity") {
                onMessageReceived("unhighlight_entity", it.c())
            }
            v("disable_entity") {
                onMessageReceived("disable_entity", it.c())
            }
            v("enable_entity") {
                onMessageReceived("enable_entity", it.c())
            }
            v("start_live_stream") {
                onMessageReceived("start_live_stream", it.c())
            }
            v("pause_live_stream") {
                onMessageReceived("pause_live_stream", it.c())
            }
            v("resume_live_stream") {
                onMessageReceived("resume_live_stream", it.c())
            }
            v("complete_live_stream") {
                onMessageReceived("complete_live_stream", it.c())
            }
            v("join_batch") {
                onMessageReceived("join_batch", it.c())
            }
            v("heart_batch") {
                onMessageReceived("heart_batch", it.c())
            }
            v("update_live_stream") {
                onMessageReceived("update_live_stream", it.c())
            }
        }
    }

    override fun pushMessage(eventType: String, payload: Map<String, Any>) {
        if (chat == null) return
        chat?.apply {
            var push = this.A(eventType, payload)
            push.h("ok") {
                // Only update_username replies are forwarded, renamed with an _ok or _error
                // suffix; other push replies are dropped.
                if (eventType == "update_username") {
                    onMessageReceived("update_username_ok", it.c())
                }
            }
            push.h("error") {
                if (eventType == "update_username") {
                    onMessageReceived("update_username_error", it.c())
                }
            }
        }

    }

    /**
     * Null before a successful join; after disconnect the closed channel is still returned.
     */
    override fun getEventChannel(): Channel<WebsocketEvent>? {
        return eventChannel
    }

    override fun disconnect() {
        chat?.let {
            it.s()
        }
        eventChannel?.let { it.close() }
        // Clearing the reference lets connect join again.
        chat = null
    }

    fun closeChat() {
        chat?.let {
            it.s()
        }
    }

    fun onMessageReceived(eventType: String, payload: Map<String, Any>) {
        // Each event is sent from its own coroutine, so the caller never blocks on a full buffer,
        // but this code does not fix the order in which events arrive.
        GlobalScope.launch {
            eventChannel?.apply {
                val event = WebsocketEvent(
                    eventType = eventType,
                    payload = payload
                )
                send(event)
            }
        }
    }
}
