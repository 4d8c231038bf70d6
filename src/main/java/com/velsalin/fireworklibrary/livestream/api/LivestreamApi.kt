/*
 * Retrofit endpoint that fetches one live stream's details; Gson turns the reply into a
 * LivestreamDto.
 */
package com.velsalin.fireworklibrary.livestream.api

import com.velsalin.fireworklibrary.livestream.api.model.LivestreamDto
import retrofit2.http.GET
import retrofit2.http.Path

interface LivestreamApi {
    @GET("api/live_streams/{livestream_id}")
    suspend fun getLivestream(
        @Path("livestream_id") streamId: String,
    ): LivestreamDto
}
