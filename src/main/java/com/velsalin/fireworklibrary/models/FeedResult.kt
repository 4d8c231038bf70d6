/*
 * Outcome of a feed load: a list of items, an error message, feed ended, or feed expired.
 */
package com.velsalin.fireworklibrary.models

sealed class FeedResult<out T : Any> {
    data class Feed<out T : Any>(val feed: List<T>) : FeedResult<T>()
    data class Error<out T : Any>(val error: String) : FeedResult<T>()
    object FeedOver : FeedResult<Nothing>()
    object FeedExpired : FeedResult<Nothing>()
}
