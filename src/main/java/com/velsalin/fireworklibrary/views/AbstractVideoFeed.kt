/*
 * Merges fetched video pages into the inherited item list and uses the id set to skip repeats. An
 * expired feed clears both collections and reports a visitor event. A successful page is answered
 * with a result built from the whole accumulated list, not the page alone. Errors and other
 * results pass through unchanged.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

abstract class AbstractVideoFeed(feedId: Int): AbstractFeed<Video>(feedId) {

    open fun mergeFeedResult(feed: FeedResult<Video>): FeedResult<Video> {
        var retFeed: FeedResult<Video> = feed;

        when (feed) {
            is FeedResult.Error -> {
            }
            is FeedResult.FeedExpired -> {
                feedItems.clear()
                itemIds.clear()
                FwSDK.trackVisitorEvent("feed:feed_id_expired", "embed_player", FwSDK.getOrCreateEmbedInstance(feedId))
            }
            is FeedResult.Feed -> {
                // Only videos not seen before are appended
                for (video in feed.feed) {
                    if (!itemIds.contains(video.encodedId)) {
                        feedItems.add(video)
                        itemIds.add(video.encodedId)
                    }
                }
                // For example, pages [a, b] and then [b, c] give a result holding [a, b, c].
                retFeed = FeedResult.Feed(feedItems)
            }
            else -> {
            }
        }
        return retFeed;
    }

    open fun insertItem(index: Int, item: Video) {
        // An index equal to the current size appends the item, and a larger index is skipped
        // without error.
        if(index <= feedItems.size) {
            itemIds?.add(item.encodedId)
            feedItems.add(index, item)
        }
    }
}
