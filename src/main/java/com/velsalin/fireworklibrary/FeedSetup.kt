package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.views.AbstractVideoFeed
import com.velsalin.fireworklibrary.views.FeedFactory

/**
 * Configure an [EmbedInstance] for the Play URL flow and return the
 * [AbstractVideoFeed] for it. The playback trigger is set to `playurl`.
 */
internal fun setUpPlayFeed(
    feedId: Int,
    feedType: FeedType,
    channelId: String?,
    playlistId: String?,
): AbstractVideoFeed? {
    // The embed instance is configured before the feed is obtained. A feedId of 0 and null ids
    // pass through unchanged.
    val embedInstance = FwSDK.getOrCreateEmbedInstance(feedId)
    embedInstance.playbackTrigger = "playurl"
    embedInstance.updateFeedCtxType(feedType.feedType)
    embedInstance.playlistId = playlistId
    embedInstance.channelId = channelId
    return FeedFactory.obtainFeed(feedId, feedType, channelId, playlistId)
}
