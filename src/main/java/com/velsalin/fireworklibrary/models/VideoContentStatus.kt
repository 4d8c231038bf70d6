package com.velsalin.fireworklibrary.models

/**
 * State of a feed's content, reported to OnVideoContentStatusListener.
 */
enum class VideoContentStatus {
    ContentLoaded,
    LoadingContentFailed,
    ContentOver,
    ContentExpired
}
