package com.velsalin.fireworklibrary.data.model

/**
 * The message a chat message answers.
 */
data class Reply(
    val messageId: String,
    val text: String,
    val username: String,
)
