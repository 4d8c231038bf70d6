/*
 * Maps each feed type to a numeric code and a string name, and converts either form back to a
 * constant.
 */
package com.velsalin.fireworklibrary

/**
 * Defines a set of feed types
 */
enum class FeedType(internal val type: Int, internal var feedType: String) {
    DISCOVER(1, "discover"),
    CHANNEL(2, "channel"),
    PLAYLIST(3, "playlist"),
    HASHTAG(4, "hashtag_popular"),
    PLAYLIST_GROUP(5, "playlist_group"),
    TEST(6, "test");

    fun getFeedType() = feedType
    fun getType() = type

    companion object {
        /**
         * Any unlisted code, including 6 for TEST, falls back to DISCOVER.
         */
        fun fromType(type: Int): FeedType {
            return when (type) {
                1 -> DISCOVER
                2 -> CHANNEL
                3 -> PLAYLIST
                4 -> HASHTAG
                5 -> PLAYLIST_GROUP
                else -> DISCOVER
            }
        }
        fun fromFeedType(feedType: String): FeedType {
            // Likewise "hashtag_popular", "test" and any other name return DISCOVER.
            return when (feedType) {
                "discover" -> DISCOVER
                "channel" -> CHANNEL
                "playlist" -> PLAYLIST
                "playlist_group" -> PLAYLIST_GROUP
                else -> DISCOVER
            }
        }
    }
}
