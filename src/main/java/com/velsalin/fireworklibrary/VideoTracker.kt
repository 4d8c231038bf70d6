package com.velsalin.fireworklibrary

/**
 * Follows the video that the full-screen player shows. Stopping it (the player left the
 * screen) leaves the feed with no video playing.
 */
object VideoTracker {

    fun stop() {
        FwSDK.getFeedClient().reset()
    }
}
