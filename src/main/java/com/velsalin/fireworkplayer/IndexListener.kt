/*
 * Declares the single callback that VideoCacheHolder.dispatchIndex invokes with an index.
 */
package com.velsalin.fireworkplayer

interface IndexListener {
    fun onIndexChanged(index: Int)
}
