/*
 * Joins a live-stream chat channel through ChatService and turns each server event into a
 * WebsocketEvent on a buffered coroutine channel, which consumers read via getEventChannel.
 * connect must run first: it creates both the chat channel and the event channel, and registers
 * one handler per event name, each forwarding that name and its payload. pushMessage sends events
 * upstream. disconnect leaves the chat and closes the event channel, after which late events are
 * dropped.
 */
package com.velsalin.fireworklibrary.chat

import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

class WebsocketSource(
    private val chatService: ChatService,
    private val chatId: String,
    private val userName : String = ""
) : WebsocketSourceInterface {

    /**
     * Null until connect gets a channel and again after disconnect; every method checks it first.
     */
    private var chat: org.phoenixframework.Channel? = null
    /**
     * Created only when a join returns a channel, so it stays null if joinLiveStream yields null.
     */
    private var eventChannel: Channel<WebsocketEvent>? = null

    override fun connect() {
        if (chat != null) return

        chat = chatService.joinLiveStream(chatId, userName)
        // Capacity 10: once ten events wait unread, further sends suspend their coroutines until a
        // consumer reads one.
        if (chat != null) eventChannel = Channel(10)

        chat?.apply {

            val presence = join()
            presence.receive("ok") {
                onMessageReceived("join_reply", it.payload)
            }
            // A failed join goes through disconnect, which leaves the chat and closes the event
            // channel, ending the consumer's stream.
            presence.receive("error") {
                disconnect()
                chat = null
                closeChat()
            }
            on("pin_message") {
                onMessageReceived("pin_message", it.payload)
            }
            on("unpin_message") {
                onMessageReceived("unpin_message", it.payload)
            }
            on("message") {
                onMessageReceived("message", it.payload)
            }
            on("leave") {
                onMessageReceived("leave", it.payload)
            }
            on("highlight_entity") {
                onMessageReceived("highlight_entity", it.payload)
            }
            on("unhighlight_entity") {
                onMessageReceived("unhighlight_entity", it.payload)
            }
            on("disable_entity") {
                onMessageReceived("disable_entity", it.payload)
            }
            on("enable_entity") {
                onMessageReceived("enable_entity", it.payload)
            }
            on("start_live_stream") {
                onMessageReceived("start_live_stream", it.payload)
            }
            on("pause_live_stream") {
                onMessageReceived("pause_live_stream", it.payload)
            }
            on("resume_live_stream") {
                onMessageReceived("resume_live_stream", it.payload)
            }
            on("complete_live_stream") {
                onMessageReceived("complete_live_stream", it.payload)
            }
            on("join_batch") {
                onMessageReceived("join_batch", it.payload)
            }
            on("heart_batch") {
                onMessageReceived("heart_batch", it.payload)
            }
            on("update_live_stream") {
                onMessageReceived("update_live_stream", it.payload)
            }
        }
    }

    override fun pushMessage(eventType: String, payload: Map<String, Any>) {
        if (chat == null) return
        chat?.apply {
            var push = this.push(eventType, payload)
            // Only replies to update_username are forwarded, renamed with an _ok or _error suffix;
            // replies to other event types are ignored.
            push.receive("ok") {
                if (eventType == "update_username") {
                    onMessageReceived("update_username_ok", it.payload)
                }
            }
            push.receive("error") {
                if (eventType == "update_username") {
                    onMessageReceived("update_username_error", it.payload)
                }
            }
        }

    }

    override fun getEventChannel(): Channel<WebsocketEvent>? {
        return eventChannel
    }

    /**
     * Clearing chat lets a later connect join again and create a fresh event channel.
     */
    override fun disconnect() {
        chat?.let {
            it.leave()
        }
        eventChannel?.let { it.close() }
        chat = null
    }

    /**
     * Leaves the chat but keeps the field set and the event channel open.
     */
    fun closeChat() {
        chat?.let {
            it.leave()
        }
    }

    fun onMessageReceived(eventType: String, payload: Map<String, Any?>) {
        // Each event is sent from its own coroutine, so a socket callback never waits on a full
        // buffer, and the order in which events reach the channel is not fixed by call order.
        GlobalScope.launch {
            eventChannel?.apply {
                val event = WebsocketEvent(
                    eventType = eventType,
                    payload = payload
                )
                try {
                    send(event)
                } catch (e: ClosedSendChannelException) {
                    // The channel was closed by disconnect; the event is dropped.
                }
            }
        }
    }
}
