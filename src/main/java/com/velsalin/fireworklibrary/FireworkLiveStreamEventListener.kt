package com.velsalin.fireworklibrary

/**
 * For internal use only, not user facing to send chat message or listen to live stream events.
 */
internal interface FireworkLiveStreamEventListener {
    /**
     * The event, start and end callbacks all receive the same shared event details instance.
     */
    fun onEventUpdated(event: FireworkLiveStreamEventDetails)
    fun onChatMessage(details: FireworkLiveStreamChatDetails)
    fun onStreamStarted(details: FireworkLiveStreamEventDetails)
    fun onStreamEnded(details: FireworkLiveStreamEventDetails)
}
