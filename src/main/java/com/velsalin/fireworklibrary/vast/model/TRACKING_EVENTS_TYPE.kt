package com.velsalin.fireworklibrary.vast.model

/**
 * Tracking events of a VAST document that the player reports, named as in the event attribute of
 * its Tracking elements. progress pixels carry an offset and reach the player through
 * [VASTModel.htOffsetDurations].
 */
@Suppress("EnumEntryName", "ClassName")
enum class TRACKING_EVENTS_TYPE {
    creativeView,
    start,
    mute,
    unmute,
    pause,
    resume,
    progress
}
