package com.velsalin.fireworklibrary

/**
 * A mutable holder reused for every message. Because the data-class equals, hashCode and toString
 * read the current values, results change after each setter call.
 */
data class FireworkLiveStreamChatDetails(
    private var liveStreamDetails: FireworkLiveStreamEventDetails,
    /**
     * Id of the chat message
     */
    private var chatId: String,
    /**
     * user name that identifies the user
     */
    private var username: String,
    /**
     * text of the chat message
     */
    private var text: String
) {
    fun setChatId(chatId: String) {
        this.chatId = chatId
    }

    fun setLiveStreamDetails(liveStreamDetails: FireworkLiveStreamEventDetails) {
        this.liveStreamDetails = liveStreamDetails
    }

    fun setText(text: String) {
        this.text = text
    }

    fun setUsername(username: String) {
        this.username = username
    }
}
