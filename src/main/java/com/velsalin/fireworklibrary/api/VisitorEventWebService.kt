/*
 * Sends visitor events as GET requests to a caller-given URL, with the event fields as query
 * parameters. The second variant also adds a hash query parameter after the map's entries.
 */
package com.velsalin.fireworklibrary.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface VisitorEventWebService {
    @GET
    fun postEvent(
        @Url url: String,
        @QueryMap filterParams: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<String>

    @GET
    fun postEventWithHash(
        @Url url: String,
        @QueryMap filterParams: Map<String, String>,
        @Query(value = "hash") hash: String,
        @HeaderMap headers: Map<String, String>
    ): Call<String>
}
