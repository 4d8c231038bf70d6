package com.velsalin.fireworklibrary

/**
 * The live stream now playing, as the live stream listener sees it; the holder is shared and its
 * event id follows the stream being watched.
 */
data class FireworkLiveStreamEventDetails(
    /**
     * Id of the live stream event
     */
    var eventId: String
)
