package com.velsalin.fireworklibrary.vast.model

/**
 * Tracking part of a VAST document: the pixel URLs of each event, the Linear creative's Duration
 * text and the progress pixels with their offset text. [prepare] turns the progress pixels into
 * [htOffsetDurations].
 */
class VASTModel(
    val trackingEvents: Map<TRACKING_EVENTS_TYPE, List<String>>,
    private val duration: String?,
    private val progressOffsets: List<Pair<String, String>>
) {
    /**
     * Pixel to send when playback reaches an offset, keyed by the offset in milliseconds cut to
     * whole seconds (offset 00:00:05.500 is key 5000). A later pixel at the same second replaces
     * an earlier one. Null until [prepare] has run.
     */
    var htOffsetDurations: Map<Long, String>? = null
        private set

    /**
     * Offsets are either a time, HH:MM:SS or HH:MM:SS.mmm, or a percentage of the duration such as
     * "25%". A percentage without a readable duration, or an offset in neither form, is skipped.
     */
    fun prepare() {
        val durationMs = duration?.let { toMillis(it) }
        val offsets = HashMap<Long, String>()
        for ((offset, url) in progressOffsets) {
            val offsetMs = if (offset.endsWith("%")) {
                val percent = offset.dropLast(1).trim().toDoubleOrNull()
                if (percent != null && durationMs != null) (durationMs * percent / 100).toLong() else null
            } else {
                toMillis(offset)
            }
            if (offsetMs != null) {
                offsets[offsetMs / 1000 * 1000] = url
            }
        }
        htOffsetDurations = offsets
    }

    private fun toMillis(time: String): Long? {
        val parts = time.trim().split(":")
        if (parts.size != 3) return null
        val hours = parts[0].toLongOrNull() ?: return null
        val minutes = parts[1].toLongOrNull() ?: return null
        val seconds = parts[2].toDoubleOrNull() ?: return null
        return (hours * 3600 + minutes * 60) * 1000 + (seconds * 1000).toLong()
    }
}
