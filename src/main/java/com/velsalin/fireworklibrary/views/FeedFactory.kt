/*
 * Caches video feeds by integer id in one map, so callers asking again with the same id and the
 * same channel, playlist or group get back the existing object. Each obtain function looks up the
 * id and reuses the stored entry only when its type and identifying strings match. Otherwise it
 * builds a new feed through the matching create function, which overwrites whatever was stored
 * under that id. An id of 0 or below is replaced by View.generateViewId(), so such calls always
 * produce a new entry.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import com.velsalin.fireworklibrary.FeedType

object FeedFactory {
    private val feedMap = HashMap<Int, Any>()

    /**
     * Obtain a Channel Feed with specified id and channel id, reuse existing feed when possible
     */
    private fun obtainChannelVideoFeed(id:Int, channelId: String): ChannelVideoFeed {
        val feed = feedMap[id]
        // A feed of another type, or one for a different channel, stored under the same id is
        // replaced, not reused.
        return if (feed is ChannelVideoFeed && feed.channelId == channelId) {
            feed
        } else {
            createChannelVideoFeed(id, channelId)
        }
    }

    private fun obtainDiscoverVideoFeed(id: Int): AbstractVideoFeed {
        val feed = feedMap[id]
        return if (feed is DiscoverVideoFeed) {
            feed
        } else {
            createDiscoverVideoFeed(id)
        }
    }


    /**
     * Obtain a Playlist Feed with specified id, channel id and playlist id, reuse existing feed when possible
     */
    private fun obtainPlaylistVideoFeed(id:Int,channelId: String, playlistId: String): PlaylistVideoFeed {
        val feed = feedMap[id]
        return if (feed is PlaylistVideoFeed && feed.channelId == channelId && feed.playlistId == playlistId) {
            feed
        } else {
            createPlaylistVideoFeed(id, channelId, playlistId)
        }
    }

    fun obtainPlaylistGroupFeed(id: Int, playlistGroupId: String?): PlaylistGroupFeed? {
        if (playlistGroupId == null) return null
        var realId = if(id > 0) id else View.generateViewId()
        val feed = feedMap[realId]
        // An existing group feed is returned only if it was created for the same playlistGroupId.
        return if(feed is PlaylistGroupFeed && feed.groupId == playlistGroupId) feed
        else {
            createPlaylistGroupFeed(realId, playlistGroupId)
        }
    }

    fun obtainFeed(id: Int, feedType: FeedType?, channelId: String?, playlistId: String?): AbstractVideoFeed? {
        // For example, id 0 with CHANNEL and "abc" gets a generated id and a new ChannelVideoFeed,
        // while asking twice with id 7 and "abc" returns the same object both times.
        val realId = if(id > 0) id else View.generateViewId()
        return when (feedType) {
            // A null channelId, or a null or unlisted feedType, returns null without touching the
            // map.
            FeedType.CHANNEL -> if (channelId == null) null else obtainChannelVideoFeed(realId, channelId)
            FeedType.DISCOVER -> obtainDiscoverVideoFeed(realId)
            FeedType.PLAYLIST -> if (channelId == null || playlistId == null) null else obtainPlaylistVideoFeed(
                realId,
                channelId,
                playlistId,
            )
            else -> null
        }
    }

    private fun createChannelVideoFeed(id: Int, channelId: String): ChannelVideoFeed {
        val feed = ChannelVideoFeed(id,channelId)
        feedMap[id] = feed
        return feed
    }

    private fun createDiscoverVideoFeed(id: Int): DiscoverVideoFeed {
        val feed = DiscoverVideoFeed(id)
        feedMap[id] = feed
        return feed
    }

    private fun createPlaylistVideoFeed(id:Int,channelId: String, playlistId: String): PlaylistVideoFeed {
        val feed = PlaylistVideoFeed(id,channelId, playlistId)
        feedMap[id] = feed
        return feed
    }

    private fun createPlaylistGroupFeed(id: Int, playlistGroupId: String): PlaylistGroupFeed {
        val feed = PlaylistGroupFeed(id, playlistGroupId)
        feedMap[id] = feed
        return feed
    }

    fun getFeed(feedId: Int): AbstractVideoFeed? {

        // Entries that are not AbstractVideoFeed instances come back as null here.
        return feedMap[feedId] as? AbstractVideoFeed
    }
}
