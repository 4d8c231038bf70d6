package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.ChannelVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

class ChannelVideoFeed(listenOnScroll: Int, val channelId: String) : AbstractVideoFeed(listenOnScroll) {
    override val feedRepository = ChannelVideoFeedRepository()

    /**
     * The page number is passed through unchanged, so paging is per channel.
     */
    override suspend fun fetchPage(page: Int): FeedResult<Video> = loadFeed(channelId, page)

    /**
     * The merged result comes from the raw repository page for this channel.
     */
    private suspend fun loadFeed(channelId: String, page: Int): FeedResult<Video> =
        feedRepository.loadFeedPage(channelId, page).mergeFeedResult()

    override val feedType: FeedType
        get() = FeedType.CHANNEL
}
