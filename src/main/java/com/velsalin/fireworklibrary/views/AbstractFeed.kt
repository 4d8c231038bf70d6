/*
 * Keeps a feed's loaded items in order, with a set of their ids for duplicate checks, while
 * subclasses supply the repository, feed type and page fetching; size counts loaded items, but
 * isEmpty asks the repository.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.AbstractFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult

abstract class AbstractFeed<T : Any>(val feedId: Int) {
    val feedItems: ArrayList<T> = ArrayList<T>()
    val itemIds = HashSet<String>()

    abstract fun getRepository(): AbstractFeedRepository<T>

    open abstract fun getFeedType(): FeedType

    val size: Int
        get() = feedItems.size

    val isEmpty: Boolean
        get() = getRepository().isEmpty()

     abstract suspend fun fetchPage(pageNum: Int): FeedResult<out T>
}
