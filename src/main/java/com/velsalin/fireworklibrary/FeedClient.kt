package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.NowPlayingDataModel

/**
 * The feed's side of "now playing": EmbedInstance moves it to each video the player changes to
 * and clears it when the feed has run out; NowPlayingDataModel.refresh announces it again.
 */
object FeedClient {

    fun setCurrentVideo(encodedId: String) {
        NowPlayingDataModel.currentVideoId = encodedId
    }

    fun reset() {
        NowPlayingDataModel.currentVideoId = null
    }
}
