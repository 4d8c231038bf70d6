package com.velsalin.fireworklibrary.chat.api.model

import com.google.gson.annotations.SerializedName
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.data.model.NextPage

/**
 * Kotlin code reads the chatMessages property, while Gson fills it from "entries".
 */
data class ChatMessages(
    @SerializedName("entries")
    val chatMessages: List<ChatMessage>,

    @SerializedName("next_page")
    val nextPage: NextPage?,
)
