/*
 * Supplies a video feed scoped to one channel: each page request forwards the stored channel id
 * and page number to its own ChannelVideoFeedRepository and passes the result through the
 * inherited mergeFeedResult before returning it.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.AbstractFeedRepository
import com.velsalin.fireworklibrary.ChannelVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

class ChannelVideoFeed(listenOnScroll: Int, val channelId: String) : AbstractVideoFeed(listenOnScroll) {
    private val feedRepository = ChannelVideoFeedRepository()

    /**
     * Returns the same repository instance that fetchPage loads from.
     */
    override fun getRepository(): AbstractFeedRepository<Video> = feedRepository

    override suspend fun fetchPage(page: Int): FeedResult<Video> = loadFeed(channelId, page)

    private suspend fun loadFeed(channelId: String, page: Int): FeedResult<Video> =
        mergeFeedResult(feedRepository.loadFeedPage(channelId, page))

    override fun getFeedType(): FeedType
        = FeedType.CHANNEL
}
