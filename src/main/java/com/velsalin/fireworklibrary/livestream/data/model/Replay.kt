package com.velsalin.fireworklibrary.livestream.data.model

/**
 * The recording of a finished live stream.
 */
data class Replay(
    val id: String,
    val url: String?
)
