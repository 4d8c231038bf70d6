/*
 * Holds one shared chat service, created and connected on its first request.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.chat.ChatService

object ServiceLocator {

    private var chatService: ChatService? = null

    /**
     * The synchronized block makes concurrent first calls create and connect only one service.
     * Later calls return that service whatever host they pass.
     */
    fun getOrCreateChatService(host: String = Util.hostSetting("fw.socket.url", "wss://api.videoplatform.example/socket/websocket")) = synchronized(this) {
        chatService ?: ChatService(host).also {
            chatService = it
            it.connect()
        }
    }

}
