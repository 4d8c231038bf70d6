/*
 * Live stream states, each holding its name as a string; fromString turns text into a state.
 */
package com.velsalin.fireworklibrary.models

enum class LiveStreamStatus(val status: String){
    ACTIVE("ACTIVE"),
    COMPLETED("COMPLETED"),
    DISABLED("DISABLED"),
    ERRORED("ERRORED"),
    EXPIRED("EXPIRED"),
    IDLE("IDLE"),
    PAUSED("PAUSED"),
    REPLAY("REPLAY");

    companion object {
        fun fromString(value : String): LiveStreamStatus {
            // Matching ignores case, so "replay" gives REPLAY; any unrecognised text, such as
            // "LIVE", falls back to IDLE rather than throwing.
            when(value.uppercase()){
                "ACTIVE" -> return ACTIVE
                "COMPLETED" -> return COMPLETED
                "DISABLED" -> return DISABLED
                "ERRORED" -> return ERRORED
                "EXPIRED" -> return EXPIRED
                "IDLE" -> return IDLE
                "PAUSED" -> return PAUSED
                "REPLAY" -> return REPLAY
                else -> return IDLE
            }
        }
    }
}
