package com.velsalin.fireworklibrary.views

/**
 * Playback state a video fragment tracks for its watch events.
 */
enum class PlayerState {
    IDLE,
    PLAYING,
    ACTIVE_PLAYING,
    PAUSED,
    ENDED
}
