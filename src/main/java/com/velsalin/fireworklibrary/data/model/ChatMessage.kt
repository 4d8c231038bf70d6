package com.velsalin.fireworklibrary.data.model

/**
 * A chat message of a live stream; atTime is seconds since the stream started; from is the sender's name.
 */
data class ChatMessage(
    val id: String,
    val atTime: Double,
    val from: String,
    val userType: String,
    val message: String,
    val reply: Reply?,
)
