/*
 * Declares the Retrofit endpoints for polling a live stream's chat. Each suspend call takes the
 * stream id in the path and a since value as a query, and returns the parsed actions or messages.
 */
package com.velsalin.fireworklibrary.api

import com.velsalin.fireworklibrary.chat.api.model.Actions
import com.velsalin.fireworklibrary.chat.api.model.ChatMessages
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {
    @GET("api/live_streams/{livestream_id}/actions")
    suspend fun getActions(
        @Path("livestream_id") streamId: String,
        @Query("since") since: Double,
    ): Actions

    @GET("api/live_streams/{livestream_id}/messages")
    suspend fun getChatMessages(
        @Path("livestream_id") streamId: String,
        @Query("since") since: Double,
    ): ChatMessages
}
