/*
 * Builds GraphQL requests for a recommended video feed and passes them to the inherited fetchFeed.
 * loadFeedPage chooses between a mutation that creates a new discover feed and a query for the
 * next page of the stored feed. The choice depends on the inherited feedId, cursor and isFeedOver
 * fields, which parseFeedResult updates from each response.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

class RecommendedVideoFeedRepository : VideoFeedRepository() {

    /**
     * The mutation carries no cursor, so it returns the first size items of a fresh feed. pageInfo
     * and node are the shared field selections from VideoFeedRepository.
     */
    private suspend fun createDiscoverFeed(size: Int): FeedResult<Video> {
        val query = "mutation {\n" +
                "  createDiscoverFeed {\n" +
                "  ... on Feed { \n" +
                "     id\n" +
                "    itemsConnection(first: $size) {\n" +
                pageInfo +
                "      edges {\n" +
                "        cursor\n" +
                "        variant\n" +
                node +
                "                       }\n" +
                "                   }\n" +
                "      }\n" +
                "  ... on Error{ \n" +
                "   message\n" +
                "   }\n" +
                " }\n" +
                "}"
        return fetchFeed(query)
    }


    /**
     * Resumes the stored feed after the stored cursor. A feed the server no longer has comes back
     * as FeedNotFoundError; parseFeedResult reports it as FeedExpired only when its message reads
     * exactly "Feed not found.".
     */
    internal suspend fun queryFeedPage(size: Int): FeedResult<Video> {
        FwSDK.log("createFeed")
        val query = "{\n" +
                "  feed(id: \"$feedId\")\n" +
                "  {\n" +
                "    ... on Feed { \n" +
                "      id\n" +
                "      itemsConnection(first: $size, after: \"$cursor\") {\n" +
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
        return fetchFeed(query)
    }

    /*
     * Loads the next page of the feed, creating a new discover feed when there is no feed id or cursor yet.
     * If there are no more items available, this method returns `FeedResult.FeedOver`.
     */
    suspend fun loadFeedPage(size: Int = 20): FeedResult<Video> {

        // isFeedOver is checked first, so no request is sent once the feed has ended, even while
        // feedId and cursor are still set. After an error has cleared feedId and cursor, the next
        // call creates a new feed.
        if (isFeedOver) {
            return FeedResult.FeedOver
        } else if (cursor == null || feedId == null) {
            return createDiscoverFeed(size)
        } else {
            return queryFeedPage(size)
        }
    }
}
