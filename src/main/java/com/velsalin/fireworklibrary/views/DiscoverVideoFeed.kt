/*
 * Supplies the discover feed from a RecommendedVideoFeedRepository, tagged as FeedType.DISCOVER.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.RecommendedVideoFeedRepository
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

class DiscoverVideoFeed(listenOnScroll: Int) : AbstractVideoFeed(listenOnScroll) {
    private val feedRepository = RecommendedVideoFeedRepository()

    override fun getRepository(): RecommendedVideoFeedRepository = feedRepository

    /**
     * The page number is not forwarded to the repository; each call takes whatever loadFeedPage
     * returns and passes it through mergeFeedResult.
     */
    override suspend fun fetchPage(page: Int): FeedResult<Video> {
        return mergeFeedResult(feedRepository.loadFeedPage())
    }

    override fun getFeedType(): FeedType
        = FeedType.DISCOVER
}
