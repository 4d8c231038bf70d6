/*
 * Loads pages of video for one playlist of one channel. fetchPage passes the fixed channelId and
 * playlistId, with the requested page size, to this feed's repository and then passes the loaded
 * page through mergeFeedResult. The feed reports itself as FeedType.PLAYLIST.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.ChannelPlaylistVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

internal class PlaylistVideoFeed(id: Int, val channelId: String, val playlistId: String) : AbstractVideoFeed(id) {

    /**
     * Each feed instance creates and keeps its own repository, and getRepository returns that same
     * instance.
     */
    private val feedRepository = ChannelPlaylistVideoFeedRepository()

    override fun getRepository(): ChannelPlaylistVideoFeedRepository {
        return feedRepository
    }

    override fun getFeedType(): FeedType {
        return FeedType.PLAYLIST
    }

    override suspend fun fetchPage(pageSize: Int): FeedResult<Video> {
        return getFeed(channelId, playlistId, pageSize)
    }

    private suspend fun getFeed(channelId: String,
                                playlistId: String,
                                pageSize: Int): FeedResult<Video> {
        return mergeFeedResult(getRepository().loadFeedPage(channelId, playlistId, pageSize))
    }
}
