package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Run the full Play URL flow: GET the Play metadata, configure the feed
 * for it, fetch the seeded Video + products, and launch [PlaybackActivity].
 * Suspends on each step; the GETs and parse run on Dispatchers.IO, the
 * feed setup and intent launch run on Dispatchers.Main.
 */
internal suspend fun playFlow(encodedParameters: String) {
    // These defaults apply when the metadata GET returns no body. An empty videoId skips the Video
    // load.
    var videoId = ""
    var channelId: String? = null
    var feedId = 0
    var playlistId: String? = null
    var feedType = FeedType.DISCOVER

    withContext(Dispatchers.IO) { loadPlayUrls(encodedParameters) }?.let { playUrlInfo ->
        videoId = playUrlInfo.optString("video_id")
        // optString returns an empty string, not null, for missing keys, so these ids are non-null
        // after a successful load.
        channelId = playUrlInfo.optString("channel_id")
        feedId = playUrlInfo.optInt("feed_id")
        playlistId = playUrlInfo.optString("playlist_id")
        feedType = FeedType.fromFeedType(playUrlInfo.optString("feed_type"))
    }

    val videoFeed = withContext(Dispatchers.Main) {
        setUpPlayFeed(feedId, feedType, channelId, playlistId)
    }

    // Runs after feed setup so the Video lands in the configured feed before launch.
    withContext(Dispatchers.IO) { loadPlayVideo(videoId, videoFeed) }
    // Nothing launches when setUpPlayFeed returns null.
    withContext(Dispatchers.Main) { videoFeed?.let { launchPlayback(it) } }
}
