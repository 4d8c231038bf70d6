package com.velsalin.fireworklibrary.models

/**
 * What FireworkRepository.feedLiveData carries: a loaded page, or an error.
 */
sealed class VideoFeedResult {
    data class Feed(val videoFeed: VideoFeed) : VideoFeedResult()
    object Error : VideoFeedResult()
}
