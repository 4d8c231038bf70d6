/*
 * Pages through the videos of one channel by building GraphQL text and handing it to the inherited
 * fetchFeed. loadFeedPage chooses between a mutation that creates a personalized feed and a query
 * that continues an existing one. It decides using the inherited isFeedOver, cursor and feedId,
 * which the shown code only reads. Both requests splice in the shared pageInfo and node
 * selections, so every page comes back in the same shape.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/**
 * Implementation of a [VideoFeedRepository] that loads a list of videos in a given channel.
 */
class ChannelVideoFeedRepository : VideoFeedRepository() {

    /**
     * Creates a feed from the channelId and returns its first page.
     * */
    private suspend fun createChannelFeed(channelId: String, pageSize: Int): FeedResult<Video> {
        // Values are inserted as raw text, and inline fragments split the result union, so a
        // missing channel or any other error returns only its message.
        val query =
                "mutation {\n" +
                        "  createChannelPersonalizedFeed(channelId: \"$channelId\")  {\n" +
                        "  ... on Feed { \n" +
                        "     id\n" +
                        "    itemsConnection(first: $pageSize) {\n" +
                        pageInfo +
                        "      edges {\n" +
                        "        cursor\n" +
                        "        variant\n" +
                        node +
                        "                       }\n" +
                        "                   }\n" +
                        "      }\n" +
                        "  ... on ChannelNotFoundError{ \n" +
                        "   message\n" +
                        " }\n" +
                        "  ... on Error{ \n" +
                        "   message\n" +
                        " }\n" +
                        " }\n" +
                        "}"
        return fetchFeed(query = query)
    }

    /**
     * Fetches the next page of videos of the existing feed, starting after the current cursor.
     */
    private suspend fun queryFeed(
            pageSize: Int
    ): FeedResult<Video> {
        // This is only reached once both feedId and cursor are set, so neither interpolation
        // prints null here.
        val query =
                ("{\n" +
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
                        "}")
        return fetchFeed(query = query)
    }

    /**
     * Fetch a page of video feed based on the type of feed and the page size.
     */
    suspend fun loadFeedPage(
        channelId: String,
        pageSize: Int
    ): FeedResult<Video> {
        // The end check comes first so no request is sent after the feed is over; while cursor or
        // feedId is still null, as on the first call, a new feed is created instead of continued.
        return if (isFeedOver) {
            FeedResult.FeedOver
        }  else if (cursor == null || feedId == null) {
            createChannelFeed(channelId, pageSize)
        } else {
            queryFeed(pageSize)
        }
    }
}
