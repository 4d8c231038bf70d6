/*
 * Pages through the playlists of one group. fetchPage asks this feed's own repository for a page;
 * on success the repository's channel id, id, name and description are copied into the feed and
 * the page is appended to the accumulated feedItems.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.PlaylistGroupFeedRepository
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem

class PlaylistGroupFeed(feedId: Int, val groupId: String): AbstractFeed<PlaylistItem>(feedId) {
    private val feedRepository = PlaylistGroupFeedRepository()

    override fun getRepository(): PlaylistGroupFeedRepository {
        return feedRepository
    }

    override fun getFeedType(): FeedType {
        return FeedType.PLAYLIST_GROUP
    }

    override suspend fun fetchPage(page: Int): FeedResult<PlaylistItem> {
        return getFeed(groupId, page)
    }

    private suspend fun getFeed(groupId: String, page: Int): FeedResult<PlaylistItem> {
        val result = getRepository().fetchPlaylists(groupId, page)
        return handleFeedResult(result)
    }

    /**
     * Returns every accumulated item, not just the new page: after two 10-item pages the second
     * call yields 20. Fetching the same page twice appends it twice. Results other than Feed pass
     * through unchanged and leave the metadata as it was.
     */
    fun handleFeedResult(result: FeedResult<PlaylistItem>): FeedResult<PlaylistItem> {
        if (result is FeedResult.Feed) {
            channelId = getRepository().getChannelId()
            id = getRepository().getId()
            name = getRepository().getName()
            description = getRepository().getDescription()
            result.feed.forEach { feedItems.add(it) }

            return FeedResult.Feed(feedItems)
        }
        return result
    }
    var channelId: String? = null
        private set
    private var description: String? = null
    private var id: Int = 0
    private var name: String? = null

}
