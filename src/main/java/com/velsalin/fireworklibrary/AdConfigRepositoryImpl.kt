/*
 * Fetches ad configuration from the SDK web service for an app, a channel or a playlist, and turns
 * the string response into an AdConfig. Each fetch method builds a query map with one id key plus
 * fixed platform and version entries. It then runs the blocking Retrofit call on the IO dispatcher
 * and hands the Response to parseAdConfigResponse. The object is a singleton, and the payload
 * string below is immutable shared state; no field changes between calls.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONException
import retrofit2.Response

object AdConfigRepositoryImpl : AdConfigRepository{

    /**
     * JSON ad configuration literal with three placements of type display, interstitial and
     * preroll. Each placement has initial_offset 2, ad_video_interval 3 and refresh_interval 90.
     * The interstitial placement lists four ad tags and the other two list one each, and the
     * top-level presentation_type is null.
     */
    private val payLoad = "{\n" +
            "    \"ad_target_platform\": \"android_sdk\",\n" +
            "    \"context\": \"embed\",\n" +
            "    \"dedupe_direct_ads\": false,\n" +
            "    \"id\": \"4847O5\",\n" +
            "    \"placements\": [\n" +
            "        {\n" +
            "            \"ad_tags\": [\n" +
            "                {\n" +
            "                    \"ad_insertion_method\": \"CSAI\",\n" +
            "                    \"ad_sdk\": \"admob\",\n" +
            "                    \"ad_system\": \"admob\",\n" +
            "                    \"ad_format\": \"banner\",\n" +
            "                    \"ad_tag\": \"ca-app-pub-YOUR_PUBLISHER_ID/YOUR_BANNER_AD_UNIT_ID\",\n" +
            "                    \"custom_params\": \"{}\",\n" +
            "                    \"id\": \"w1L6OQ\",\n" +
            "                    \"media_type\": \"display\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"ad_video_interval\": 3,\n" +
            "            \"id\": \"K8DQ14\",\n" +
            "            \"initial_offset\": 2,\n" +
            "            \"placement_type\": \"display\",\n" +
            "            \"refresh_interval\": 90\n" +
            "        },\n" +
            "        {\n" +
            "            \"ad_tags\": [\n" +
            "                {\n" +
            "                    \"ad_insertion_method\": \"SSAI\",\n" +
            "                    \"ad_sdk\": null,\n" +
            "                    \"ad_system\": \"gam\",\n" +
            "                    \"ad_tag\": \"https://pubads.g.doubleclick.net/gampad/ads?iu=/YOUR_NETWORK_CODE/YOUR_AD_UNIT&description_url=&tfcd=0&npa=0&sz=640x480&cust_params=Position%3Dfeed_interstitial&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=\",\n" +
            "                    \"custom_params\": \"{}\",\n" +
            "                    \"id\": \"y1kw1j\",\n" +
            "                    \"media_type\": \"video\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"ad_insertion_method\": \"CSAI\",\n" +
            "                    \"ad_sdk\": \"ima\",\n" +
            "                    \"ad_system\": \"gam\",\n" +
            "                    \"ad_tag\": \"https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dskippablelinear&correlator=\",\n" +
            "                    \"custom_params\": \"{}\",\n" +
            "                    \"id\": \"KeGoe9\",\n" +
            "                    \"media_type\": \"video\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"ad_insertion_method\": \"CSAI\",\n" +
            "                    \"ad_sdk\": \"admob\",\n" +
            "                    \"ad_system\": \"admob\",\n" +
            "                    \"ad_format\": \"rewarded\",\n" +
            "                    \"ad_tag\": \"ca-app-pub-YOUR_PUBLISHER_ID/YOUR_REWARDED_AD_UNIT_ID\",\n" +
            "                    \"custom_params\": \"{}\",\n" +
            "                    \"id\": \"Yebjej\",\n" +
            "                    \"media_type\": \"video\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"ad_insertion_method\": \"CSAI\",\n" +
            "                    \"ad_sdk\": \"admob\",\n" +
            "                    \"ad_system\": \"admob\",\n" +
            "                    \"ad_format\": \"native\",\n" +
            "                    \"ad_tag\": \"ca-app-pub-YOUR_PUBLISHER_ID/YOUR_NATIVE_AD_UNIT_ID\",\n" +
            "                    \"custom_params\": \"{}\",\n" +
            "                    \"id\": \"N13G12\",\n" +
            "                    \"media_type\": \"display\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"ad_video_interval\": 3,\n" +
            "            \"id\": \"y1J7en\",\n" +
            "            \"initial_offset\": 2,\n" +
            "            \"placement_type\": \"interstitial\",\n" +
            "            \"refresh_interval\": 90\n" +
            "        },\n" +
            "        {\n" +
            "            \"ad_tags\": [\n" +
            "                {\n" +
            "                    \"ad_insertion_method\": \"CSAI\",\n" +
            "                    \"ad_sdk\": \"ima\",\n" +
            "                    \"ad_system\": \"gam\",\n" +
            "                    \"ad_tag\": \"https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dskippablelinear&correlator=\",\n" +
            "                    \"custom_params\": \"{}\",\n" +
            "                    \"id\": \"ZOjEek\",\n" +
            "                    \"media_type\": \"video\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"ad_video_interval\": 3,\n" +
            "            \"id\": \"58Z4eP\",\n" +
            "            \"initial_offset\": 2,\n" +
            "            \"placement_type\": \"preroll\",\n" +
            "            \"refresh_interval\": 90\n" +
            "        }\n" +
            "    ],\n" +
            "    \"presentation_type\": null\n" +
            "}\n"

    @Throws(JSONException::class)
    override fun parseAdConfig(adConfig: String?): AdConfig? {
        return super.parseAdConfig(adConfig)
    }

    /**
     * Looks up the configuration by the app's oauth_app_uid. coroutineScope ties the async child
     * to the caller, so cancelling the caller cancels the request. An exception from execute() or
     * from parsing is rethrown from await() here.
     */
    suspend fun getAdConfigForApp(id: String): AdConfig? =
        coroutineScope {
            // Every lookup sends ad_target_platform android_sdk and version 3; the three fetchers
            // differ only in which key carries the id.
            val queryMap= HashMap<String, String>()
            queryMap["oauth_app_uid"] = id
            queryMap["ad_target_platform"] = "android_sdk"
            queryMap["version"] = "3"

            // execute() blocks its thread, so it runs on Dispatchers.IO. Awaiting right after
            // launching means the caller suspends until the response is parsed, with no concurrent
            // work in between.
            val config = async(Dispatchers.IO) {
                // The headers are built inside the IO block, so they are read when the request is
                // made, not when the suspend function is entered.
                val response = FwSDK.fireworkWebService.getAdSetting(
                    queryMap, FwSDK.getHeaders()
                ).execute()
                parseAdConfigResponse(response)
            }
            config.await()
        }
    /**
     * Same flow as getAdConfigForApp, but the id is sent as channel_id.
     */
    suspend fun getAdConfigForChannel(id: String): AdConfig? =
        coroutineScope {
            val queryMap= HashMap<String, String>()
            queryMap["channel_id"] = id
            queryMap["ad_target_platform"] = "android_sdk"
            queryMap["version"] = "3"

            val config = async(Dispatchers.IO) {
                val response = FwSDK.fireworkWebService.getAdSetting(
                    queryMap, FwSDK.getHeaders()
                ).execute()
                parseAdConfigResponse(response)
            }
            config.await()
        }
    /**
     * Same flow again with playlist_id. The explicit Response<String> type shows the service
     * returns the raw body as a string for later JSON parsing.
     */
    suspend fun getAdConfigForPlaylist(id: String): AdConfig? =
        coroutineScope {
            val queryMap= HashMap<String, String>()
            queryMap["playlist_id"] = id
            queryMap["ad_target_platform"] = "android_sdk"
            queryMap["version"] = "3"

            val config = async(Dispatchers.IO) {
                val response: Response<String> = FwSDK.fireworkWebService.getAdSetting(
                    queryMap, FwSDK.getHeaders()
                ).execute()
                parseAdConfigResponse(response)
            }
            config.await()
        }

    /**
     * Thin wrapper over getAdConfigFromResponse, so all three fetchers share one parsing entry
     * point; a malformed body can surface as JSONException.
     */
    @Throws(JSONException::class)
    fun parseAdConfigResponse(response: Response<String>) : AdConfig? {
        return getAdConfigFromResponse(response)
    }



}
