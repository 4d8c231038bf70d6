package com.velsalin.fireworklibrary.data.model

/**
 * A chat message of a live stream; elapsedTime is seconds since the stream started.
 */
data class ChatMessage(
    val id: String,
    val elapsedTime: Double,
    val username: String,
    val userType: String,
    val text: String,
    val reply: Reply?,
)
