package com.velsalin.fireworklibrary.data.model

import com.google.gson.annotations.SerializedName

/**
 * The message a host pinned above the chat.
 */
data class PinnedMessage(
    @SerializedName("text")
    val text: String
)
