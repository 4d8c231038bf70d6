package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/**
 * Implementation of a [VideoFeedRepository] that provides video feeds pertaining to a
 * feed with type playlist. i.e. videos inside a playlist.
 */
class ChannelPlaylistVideoFeedRepository : VideoFeedRepository() {

    /**
     * Creates a feed from the channelId and playlistId and returns its first page.
     */
    private suspend fun createPlaylistFeed(
        channelId: String,
        playlistId: String,
        pageSize: Int
    ): FeedResult<Video> {
        // First-page request. It creates a feed for the channel and playlist. The response is
        // either a Feed or an error type, and only its message is requested.
        val query =
            "mutation {\n" +
                    "       createChannelPlaylistFeed(channelId: \"$channelId\", playlistId:\"$playlistId\")  {\n" +
                    "       ... on Feed { \n" +
                    "                    id\n" +
                    "                   itemsConnection(first: $pageSize) {\n" +
                    pageInfo +
                    "                   edges {\n" +
                    "                           cursor\n" +
                    "                           variant\n" +
                    node +
                    "                       }\n" +
                    "                   }\n" +
                    "      }\n" +
                    "       ... on PlaylistNotFoundError{ \n" +
                    "            message\n" +
                    "       }\n" +
                    "       ... on Error{ \n" +
                    "            message\n" +
                    "       }\n" +
                    "   }\n" +
                    "}"
        return fetchFeed(query = query)
    }

    /**
     * Fetches the next page of videos of the existing feed, starting after the current cursor.
     */
    private suspend fun queryFeed(
        pageSize: Int
    ): FeedResult<Video> {
        // Later-page request. It reads the feed id and cursor stored from the previous page and
        // asks for pageSize items after that cursor. It is only reached when both are non-null.
        val query = "{\n" +
                "  feed(id: \"${feedId}\")\n" +
                "  {\n" +
                "    ... on Feed { \n" +
                "      id\n" +
                "      itemsConnection(first: $pageSize, after: \"${cursor}\") {\n" +
                pageInfo +
                "        edges {\n" +
                "          cursor\n" +
                "          variant\n" +
                node +
                "                       }\n" +
                "                   }\n" +
                "      }\n" +
                "    ... on FeedNotFoundError {\n" +
                "      message\n" +
                "    }\n" +
                "  ... on Error{ \n" +
                "   message\n" +
                "   }\n" +
                "  }\n" +
                "}"
        return fetchFeed(query = query)
    }

    /**
     * Fetch a page of video feed based on the type of feed and the page size.
     */
    suspend fun loadFeedPage(
        channelId: String,
        playlistId: String,
        pageSize: Int
    ): FeedResult<Video> {
        // Order matters. Once the feed is over, no request is made. A missing cursor or feed id
        // means no page has loaded yet, so a new feed is created. After that, channelId and
        // playlistId are ignored and paging continues from the stored cursor.
        return if (isFeedOver) {
            FeedResult.FeedOver
        } else if (cursor == null || feedId == null) {
            createPlaylistFeed(channelId, playlistId, pageSize)
        } else {
            queryFeed(pageSize)
        }
    }
}
