package com.velsalin.fireworklibrary.utils

import java.util.Locale

/**
 * Player times for display.
 */
object TimeUtils {

    /** Milliseconds as "m:ss", or "h:mm:ss" from one hour on; e.g. 75000 gives "1:15". */
    fun format(millis: Int): String {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
