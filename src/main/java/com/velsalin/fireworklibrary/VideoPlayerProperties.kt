package com.velsalin.fireworklibrary

import com.velsalin.fireworkplayer.VideoCacheHolder

object VideoPlayerProperties {
    /**
     * Turning looping on disables auto-advance and enables the video cache; turning it off does
     * the reverse.
     */
    fun setLoop(value: Boolean) {
        loop = value
        autoPlayOnComplete = !loop
        VideoCacheHolder.setEnabled(loop)
    }

    private var loop:Boolean = false

    /**
     * Starts consistent with setLoop(false), but the cache setting is not touched until setLoop is
     * called.
     */
    var autoPlayOnComplete:Boolean = !loop

    var share: Boolean = true

    var branding: Boolean = true

    var launchPlayerWithMute: Boolean = false

    var enablePlayPauseControl: Boolean = false

    var enableOneTouchMute: Boolean = false

    val fullScreenPlayer: Boolean = false

    /** Fades the creator's profile out a few seconds after a video starts. */
    var fadeOutProfile: Boolean = false

    /**
     * True until the first video of the process has started; launchPlayerWithMute applies to
     * that one only.
     */
    var firstLaunch: Boolean = true
}
