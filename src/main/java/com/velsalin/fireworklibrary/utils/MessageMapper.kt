/*
 * Turns a decoded chat-message map into a ChatMessage by casting each field by key.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.data.model.Reply

class MessageMapper: Mapper<Map<String, Any>, ChatMessage> {
    override fun map(input: Map<String, Any>): ChatMessage {
        // A missing reply gives a null Reply, but a reply lacking any of its three strings throws,
        // as does any missing top-level field.
        val reply = (input["reply"] as Map<String, Any>?)?.let { reply ->
            Reply(
                reply["message_id"] as String,
                reply["text"] as String,
                reply["username"] as String
            )
        }
        return ChatMessage(
            input["id"] as String,
            (input["elapsed_time"] as Double),
            input["username"] as String,
            input["user_type"] as String,
            input["text"] as String,
            reply,
        )
    }
}
