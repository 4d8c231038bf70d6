/*
 * Holds one listener and one shared pair of detail objects, and passes the same event-details
 * instance to every callback.
 */
package com.velsalin.fireworklibrary

/**
 * Singleton that forwards live stream events and chat messages to the live stream event listener.
 */
object FireworkLiveStream {
    /**
     * While this is null, every notify and chat call does nothing.
     */
    private var liveStreamEventListener: FireworkLiveStreamEventListener? = null
    private val liveStreamEventDetails = FireworkLiveStreamEventDetails("")
    /**
     * A single chat object is overwritten and sent again for each message, so a listener that
     * keeps it will see the fields of later messages.
     */
    private val chatDetails = FireworkLiveStreamChatDetails(liveStreamEventDetails, "", "", "")

    fun getLiveStreamEventDetails() = liveStreamEventDetails

    internal fun setLiveStreamEventListener(listener: FireworkLiveStreamEventListener?) {
        liveStreamEventListener = listener
    }

    fun notifyStreamEnded() {
        liveStreamEventListener?.onStreamEnded(liveStreamEventDetails)
    }

    fun notifyStreamStarted() {
        liveStreamEventListener?.onStreamStarted(liveStreamEventDetails)
    }

    fun postChatMessage(id: String, username: String, text: String) {
        chatDetails.setChatId(id)
        chatDetails.setUsername(username)
        chatDetails.setText(text)
        chatDetails.setLiveStreamDetails(liveStreamEventDetails)
        liveStreamEventListener?.onChatMessage(chatDetails)
    }

    fun notifyEventUpdated() {
        liveStreamEventListener?.onEventUpdated(liveStreamEventDetails)
    }
}
