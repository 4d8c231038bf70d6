/*
 * Parses GraphQL feed responses into pages of videos and supplies the field selections that
 * subclasses splice into their queries. The private fragments nest into video, which appears both
 * on its own and as a live stream's trailer, and node offers both shapes through inline fragments.
 * parseFeedResult reads whichever of four feed roots the response holds. It then updates the
 * inherited feedId, cursor, hasNextPage and isFeedOver fields that steer the next request, and
 * returns the videos.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video
import org.json.JSONObject

open class VideoFeedRepository : AbstractFeedRepository<Video>() {
    private val products = "products {\n" +
            "id\n" +
            "externalId\n" +
            "name\n" +
            "options\n" +
            "description\n" +
            "externalId\n" +
            "images {\n" +
            "   id\n" +
            "   externalId\n" +
            "   position\n" +
            "   url\n" +
            "}\n" +
            "units {\n" +
            "   id\n" +
            "   externalId\n" +
            "   name\n" +
            "   position\n" +
            "   options { \n" +
            "       name\n" +
            "       value\n" +
            "   }\n" +
            "   price { \n" +
            "       amount\n" +
            "       currencyCode\n" +
            "   }\n" +
            "   url\n" +
            "}\n" +
            "}\n"
    private val creator = "creator {\n" +
            "id\n" +
            "name\n" +
            "username\n" +
            "avatarUrl\n" +
            "}\n"
    private val videoPosters = "videoPosters {\n" +
            "id \n" +
            "format\n" +
            "url\n" +
            "}\n"
    private val videoFiles = "videoFiles {\n" +
            "fileUrl\n" +
            "height\n" +
            "width\n" +
            "format\n" +
            "hasWatermark\n" +
            "}\n"

    private val cta = "callToAction {\n" +
            "trackUrl\n" +
            "url\n" +
            "type\n" +
            "typeTranslation\n" +
            "}\n"
    val pageInfo = "pageInfo {\n" +
            "startCursor\n" +
            "endCursor\n" +
            "hasPreviousPage\n" +
            "hasNextPage\n" +
            "}\n"

    /**
     * Scalar video fields followed by the nested selections. The same text is reused in
     * liveStream's trailer, so a live stream carries a full video selection under it.
     */
    private val video =
        "badge\n" +
                "engagementUrl\n" +
                "id\n" +
                "videoType\n" +
                "caption\n" +
                "webShareUrl\n" +
                "width\n" +
                "height\n" +
                "thumbnailUrl\n" +
                "revealType\n" +
                videoPosters +
                creator +
                products +
                videoFiles +
                cta

    private val liveStream =
        " actionUrl\n" +
                " duration\n" +
                " id\n" +
                " startedAt\n" +
                " endedAt\n" +
                " scheduledAt\n" +
                " playbackUrl\n" +
                " replayUrl\n" +
                " actionUrl\n" +
                " status\n" +
                " trailer {\n" +
                video +
                " }\n"

    /**
     * Inline fragments let one edge node be either a live stream or a video; parseVideo receives
     * the node object as returned.
     */
    val node = "node { \n" +
            "... on LiveStream {\n" +
            liveStream +
            "}\n" +
            "... on Video {\n" +
            video +
            "}\n" +
            "}\n "

    override fun parseFeedResult(result: String?): FeedResult<Video> {
        // A null or empty body yields an error with an empty message and leaves the stored feed
        // state unchanged.
        if (result.isNullOrEmpty()) {
            return FeedResult.Error("")
        } else {

            // The root key shows which request produced the response. A response without any of
            // the three creation keys is read as a plain feed query, and getJSONObject throws if
            // that key is also absent.
            val data = JSONObject(result).getJSONObject("data")
            val feedResult = when {
                data.has("createDiscoverFeed") -> data.getJSONObject("createDiscoverFeed")
                data.has("createChannelPersonalizedFeed") -> data.getJSONObject("createChannelPersonalizedFeed")
                data.has("createChannelPlaylistFeed") -> data.getJSONObject("createChannelPlaylistFeed")
                else -> data.getJSONObject("feed")
            }
            // An error branch clears feedId and cursor, so the next load starts a new feed. Only
            // the exact message "Feed not found." is reported as expired; any other text is
            // returned as an error.
            if (feedResult.has("message")) {
                val errorMessage = feedResult.optString("message") ?: ""
                feedId = null
                cursor = null
                if (errorMessage == "Feed not found.") {
                    return FeedResult.FeedExpired
                } else {
                    return FeedResult.Error(errorMessage)
                }
            } else if (!feedResult.has("id")) {
                // A feed object without an id is treated as expired, and the stored position is
                // cleared here as well.
                feedId = null
                cursor = null
                return FeedResult.FeedExpired
            } else {
                feedId = feedResult.optString("id")
                val itemsConnection = feedResult.getJSONObject("itemsConnection")
                val pageInfo = itemsConnection.getJSONObject("pageInfo")
                cursor = pageInfo.optString("endCursor")
                hasNextPage = pageInfo.optBoolean("hasNextPage")
                // The text "null" counts as no cursor, as a missing one does. Example: a null
                // endCursor with zero edges gives FeedOver. With five edges, those five are still
                // returned, and the following load returns FeedOver without sending a request.
                isFeedOver = cursor == null || cursor == "null"

                val videos = itemsConnection.getJSONArray("edges")

                if (isFeedOver && videos.length() <= 0) {
                    return FeedResult.FeedOver
                } else {
                    val videoList = mutableListOf<Video>()

                    if (videos.length() > 0) {
                        for (i in 0 until videos.length()) {
                            val jsonObject = videos.getJSONObject(i)
                            val variant = jsonObject.optString( "variant")
                            val node = jsonObject.optJSONObject("node")
                            val video = parseVideo(node)
                            // Edges whose parsed video has an empty id are skipped, as are live
                            // streams with EXPIRED status. Each kept video gets its edge's variant
                            // string.
                            if (video.id.isNotEmpty()) {
                                if (video.videoType == "live_stream") {
                                    if (video.videoType == "live_stream" && video.livestream?.status != LiveStreamStatus.EXPIRED) {
                                        video.variant = variant
                                        videoList.add(video)
                                    }
                                } else {
                                    video.variant = variant
                                    videoList.add(video)
                                }
                            }
                        }
                    }

                    // The list is empty when every edge was filtered out, and that still counts as
                    // a Feed page, not FeedOver.
                    return FeedResult.Feed(videoList)
                }
            }
        }
    }

}
