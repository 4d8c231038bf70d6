package com.velsalin.fireworkplayer

import android.util.Log

/**
 * Index listener that logs the index dispatched by VideoCacheHolder during frameless playback.
 */
interface BeaconListener : IndexListener {
    override fun onIndexChanged(index: Int) {
        Log.v("BeaconLog", " index : $index")
    }
}
