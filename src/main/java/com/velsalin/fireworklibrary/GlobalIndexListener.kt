package com.velsalin.fireworklibrary

import com.velsalin.fireworkplayer.IndexListener

/**
 * Forwards player-level index-change events to the listener held by
 * [FwSDK.nowPlayingDataModel], if one is set.
 */
internal class GlobalIndexListener : IndexListener {
    override fun onIndexChanged(index: Int) {
        // The event is dropped when no playerListener is set.
        FwSDK.nowPlayingDataModel.playerListener?.onIndexChanged(index)
    }
}
