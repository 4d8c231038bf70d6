package com.fentavio.storyly.log

import android.util.Log

/**
 * The library's log, under the tag "Storyly".
 */
internal object StorylyLogger {
    fun d(message: String) = log(LogLevel.Debug, message)

    fun log(level: LogLevel, message: String) {
        Log.println(level.priority, "Storyly", message)
    }
}
