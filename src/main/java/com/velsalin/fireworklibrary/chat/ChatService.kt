package com.velsalin.fireworklibrary.chat

import org.phoenixframework.Channel
import org.phoenixframework.Socket

/**
 * The live-stream chat connection: one Phoenix socket, one channel per live stream
 * ("live_stream:<id>").
 */
class ChatService(host: String) {

    private val socket = Socket(host)

    fun connect() {
        socket.connect()
    }

    /** The stream's channel, not yet joined; the user name goes with the join when there is one. */
    fun joinLiveStream(streamId: String, userName: String): Channel {
        val params: Map<String, Any> = if (userName.isEmpty()) emptyMap() else mapOf("username" to userName)
        return socket.channel("live_stream:$streamId", params)
    }
}
