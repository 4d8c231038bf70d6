/*
 * Declares Retrofit calls for pixel tracking: GET of any URL, and a form-encoded POST that sends a
 * JSON string as the single _json field to the relative play_segments path.
 */
package com.velsalin.fireworklibrary.api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface PixelWebService {
    @GET
    fun getUrl(@Url url: String?, @HeaderMap headers: HashMap<String, String>?): Call<String>

    @GET
    suspend fun fetchUrl(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>?
    ): String?

    @FormUrlEncoded
    @POST("play_segments")
    suspend fun postPlaySegments(
        @Field("_json") body: String,
        @HeaderMap headers: HashMap<String, String>?
    ): String?
}
