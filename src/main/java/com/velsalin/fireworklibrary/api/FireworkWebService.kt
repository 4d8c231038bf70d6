/*
 * Declares the Retrofit endpoints for video data, ads, pixel tracking, impression, view and
 * engagement reporting, and products. Most methods return a Call for the caller to enqueue or
 * execute and parse, while the suspend methods return the body directly and throw on a non-2xx
 * response. Per-request headers come in through the HeaderMap maps, and methods taking a Url
 * parameter hit the given URL instead of a fixed path. JSON bodies travel as prebuilt strings, so
 * a scalars converter must be registered for them to be sent as raw text rather than re-encoded as
 * a quoted JSON string.
 */
package com.velsalin.fireworklibrary.api

import com.velsalin.fireworklibrary.livestream.api.model.ProductDto
import com.velsalin.fireworklibrary.models.VastAds
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface FireworkWebService {
    /**
     * Returns the video's body as raw text and leaves parsing to the caller.
     */
    @GET("api/videos/{video}")
    suspend fun getVideo(
        @Path("video") videoId: String?,
        @HeaderMap headers: HashMap<String, String>
    ): String?

    @GET("api/ad_videos")
    fun getAdVideos(
        @Query("oauth_app_uid") oauth_app_uid: String?,
        @Query("ad_target_platform") ad_target_platform: String?,
        @Query("ad_setting_id") ad_setting_id: String?,
        @Query("placement_id") placement_id: String?,
        @Query("ad_tag_id") ad_tag_id: String?,
        @Query("player_width") player_width: Int,
        @Query("player_height") player_height: Int,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<VastAds>

    /**
     * Each entry of filterParams becomes one query parameter of the ad setting request.
     */
    @GET("api/ad_setting")
    fun getAdSetting(@QueryMap filterParams: Map<String, String>?, @HeaderMap headers: HashMap<String, String>?): Call<String>

    /**
     * Same endpoint as fetchVideoPixels, but this variant returns a Call for callback or blocking
     * use instead of suspending.
     */
    @GET("api/videos/{id}/pixels")
    fun getVideoPixels(
        @Path("id") id: String?,
        @QueryMap filterParams: Map<String, String>?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    /**
     * The fixed Content-Type marks the string body as JSON, since a String body carries no JSON
     * media type of its own.
     */
    @Headers("Content-Type: application/json")
    @POST("api/thumbnail_impressions")
    fun postThumbnailImpressions(
        @Body thumbnailImpressionsJsonString: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    /**
     * A relative url resolves against the base URL, and an absolute one replaces it.
     */
    @GET
    fun getUrl(@Url url: String?, @HeaderMap headers: HashMap<String, String>?): Call<String>

    /**
     * Same as getUrl, without any extra headers.
     */
    @GET
    fun getUrlNoHeaders(@Url url: String): Call<String>

    @Headers("Content-Type: application/json")
    @POST
    fun postUrl(
        @Url url: String?,
        @Body body: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    /**
     * Unlike postUrl and postUrlJson, this sets no Content-Type header, so the body's type comes
     * from the converter.
     */
    @POST
    fun sendUrl(@Url url: String, @Body body: String): Call<String>

    /**
     * Sends the request string as UTF-8 XML and returns the reply parsed as VastAds.
     */
    @Headers("Content-Type: application/xml; charset=utf-8")
    @POST("api/fwai/ad_videos")
    fun postFwaiAdVideos(@Body requestBuilder: String?): Call<VastAds>

    /**
     * Like postUrl, but with a non-null url and body and no header map.
     */
    @Headers("Content-Type: application/json")
    @POST
    fun postUrlJson(@Url url: String, @Body body: String): Call<String>

    /**
     * Posts an engagement JSON string for the video whose id fills the path.
     */
    @Headers("Content-Type: application/json")
    @POST("api/videos/{video_id}/engagements")
    fun postVideoEngagements(
        @Path("video_id") id: String?,
        @Body engagementJsonString: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    /* Cart */
    @GET("api/products")
    suspend fun getProducts(@Query("video_id") videoId: String?, @HeaderMap headers: HashMap<String, String>?): List<ProductDto>

    /**
     * Suspend form of getVideoPixels. Its map's value type allows null entries, and the whole map
     * may also be null.
     */
    @GET("api/videos/{id}/pixels")
    suspend fun fetchVideoPixels(@Path("id") id: String, @QueryMap params: Map<String, String?>?, @HeaderMap headers: HashMap<String, String>?): String

    /**
     * Suspend GET of any URL with no extra headers, returning the body text.
     */
    @GET
    suspend fun fetchUrl(@Url url: String): String?

    @Headers("Content-Type: application/json")
    @POST("api/videos/{video}/views")
    fun postVideoViews(
        @Path("video") videoId: String?,
        @Body viewedRequestBody: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    /**
     * Posts a JSON body to the picked_videos path of the video given by id.
     */
    @Headers("Content-Type: application/json")
    @POST("api/videos/{id}/picked_videos")
    fun postPickedVideos(
        @Path("id") id: String?,
        @Body body: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    @Headers("Content-Type: application/json")
    @POST("api/videos/scroll_end_videos")
    fun postScrollEndVideos(
        @Body body: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    /**
     * Despite its get prefix, this sends a POST with a JSON body and returns the response text.
     */
    @Headers("Content-Type: application/json")
    @POST("api/videos/scroll_videos")
    fun getScrollVideos(
        @Body body: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    @Headers("Content-Type: application/json")
    @POST("api/embed_instances")
    fun postEmbedInstances(
        @Body body: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    @Headers("Content-Type: application/json")
    @POST("api/videos/{id}/shares")
    fun postVideoShares(
        @Path("id") id: String?,
        @Body body: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>

    /**
     * Posts a CTA impressions JSON string, as postThumbnailImpressions does for thumbnails.
     */
    @Headers("Content-Type: application/json")
    @POST("api/cta_impressions")
    fun postCtaImpressions(
        @Body ctaImpressionsJsonString: String?,
        @HeaderMap headers: HashMap<String, String>?
    ): Call<String>
}
