package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * Pages through a feed of the GraphQL feed API. feedId and cursor come from the last page;
 * without them the next load creates a new feed.
 */
abstract class AbstractFeedRepository<T : Any> {
    var feedId: String? = null
    var cursor: String? = null
    var hasNextPage: Boolean = false
    var isFeedOver: Boolean = false

    /** No feed has been created yet. */
    fun isEmpty(): Boolean = feedId == null

    abstract fun parseFeedResult(result: String?): FeedResult<T>

    /**
     * Posts the query to the feed API off the main thread. A failed request or an error status
     * gives FeedResult.Error with its message.
     */
    suspend fun fetchFeed(query: String): FeedResult<T> {
        val body = JSONObject().put("query", query).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url(Util.baseUrl() + "/graphql")
            .apply { FwSDK.getHeaders().forEach { (name, value) -> header(name, value) } }
            .post(body)
            .build()
        val response = withContext(Dispatchers.IO) {
            try {
                FwSDK.feedClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) Pair(response.body?.string(), null)
                    else Pair(null, "HTTP ${response.code}")
                }
            } catch (e: IOException) {
                Pair(null, e.message ?: e.toString())
            }
        }
        return response.second?.let { FeedResult.Error(it) } ?: parseFeedResult(response.first)
    }
}
