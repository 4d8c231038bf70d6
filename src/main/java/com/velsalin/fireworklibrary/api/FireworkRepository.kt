/*
 * Holds the feed state that the feed callbacks write into, and sends the SDK's network requests.
 * Each instance keeps one observable feed result, a comma-joined list of video ids and a set of
 * ids already seen; the callback classes update all three as pages arrive. The companion object
 * enqueues Retrofit report calls whose outcomes are discarded. It also runs two blocking token
 * requests over HttpURLConnection. Each request stores the raw reply in the shared cachedResponse
 * and then parses it as JSON.
 */
package com.velsalin.fireworklibrary.api

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.Paging
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import com.velsalin.fireworklibrary.utils.Util
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class FireworkRepository {
    /**
     * Created on first access. The callbacks assign value directly, and LiveData allows that only
     * on the main thread, which is where Retrofit delivers callbacks on Android.
     */
    val feedLiveData: MutableLiveData<VideoFeedResult> by lazy {
        MutableLiveData<VideoFeedResult>()
    }
    /**
     * Comma-joined ids of loaded videos, such as "a,b". The callbacks append "id," for each video
     * and then strip the last comma.
     */
    val ids = StringBuffer()
    /**
     * A Feed result with blank paging and no videos.
     */
    private val emptyFeed = VideoFeedResult.Feed(
        VideoFeed(
            Paging(""),
            ArrayList<Video>()
        )
    )

    /**
     * Ids already recorded; LoadNextCallback checks it so that a video repeated across pages is
     * not appended to ids twice.
     */
    val videoSet: HashSet<String> = HashSet()

    companion object {
        // Raw body of the latest successful token reply from either token request. It is shared by
        // all instances, and the second request overwrites the first.
        internal var cachedResponse: String? = null
        private var aid: String? = null

        fun setAid(aid: String?) {
            FireworkRepository.aid = aid
        }

        // isResp true sends the body through getScrollVideos, and false sends it through
        // postScrollEndVideos. The call is enqueued asynchronously and both callbacks are empty,
        // so a failure is neither retried nor reported.
        fun reportViewPortVideos(
            jsonString: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService,
            isResp: Boolean
        ) {
            if (isResp) {
                fireworkWebService.getScrollVideos(jsonString, headers).enqueue(object :
                    Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                    }
                })
            } else {
                fireworkWebService.postScrollEndVideos(jsonString, headers).enqueue(object :
                    Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                    }
                })
            }
        }

        // Posts a share event for the video id with the caller's JSON body; the result is ignored.
        fun reportShareVideo(
            id: String,
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.postVideoShares(id, jsonBody, headers).enqueue(object :
                Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}

                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        // Requests a caller-supplied full URL through getUrl; nothing is read from the reply.
        fun reportThumbnailImpression(
            url: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.getUrl(url, headers).enqueue(object :
                Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}

                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        // Posts a pick event for video id; success and failure are both dropped.
        fun reportEmbedClickEvent(
            id: String,
            jsonBody: String,
            headers: HashMap<String,String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.postPickedVideos(id, jsonBody, headers).enqueue(object :
                Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}

                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        // Posts CTA impressions with the caller-built body and does not wait for or inspect the
        // reply.
        fun reportEmbedCtaImpression(
            jsonBody: String,
            headers: HashMap<String,String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.postCtaImpressions(jsonBody, headers).enqueue(object :
                Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}

                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        // Sends the event to a caller-supplied tracking URL instead of a fixed endpoint.
        fun reportActionClicked(
            jsonBody: String,
            headers: HashMap<String,String>,
            fireworkWebService: FireworkWebService,
            trackUrl: String
        ) {
            // trackUrl goes first here, which differs from this function's
            // parameter order.
            fireworkWebService.postUrl(trackUrl, jsonBody, headers)
                .enqueue(object :
                    Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {}

                    override fun onResponse(call: Call<String>, response: Response<String>) {}
                })
        }

        // Replaces the shared cached body; passing null clears it.
        fun setCachedResponse(cachedResponese: String?) {
            cachedResponse = cachedResponese
        }

        // Blocks the calling thread on network I/O, so it must not run on Android's main thread.
        // It POSTs a guest grant as a form body and returns the parsed JSON on status 200 or 201.
        // On any other status it throws an Exception carrying only the code.
        fun requestGuestToken(
            strUrl: String,
            clientId: String,
            guestId: String,
            partnerId: String?
        ): JSONObject {
            val url = URL(strUrl)
            val urlConnection: URLConnection = url.openConnection()
            urlConnection.setRequestProperty("Accept", "application/json");
            FwSDK.fwUserAgent?.let {
                urlConnection.setRequestProperty("User-Agent", it)
            }
            // Enabling output makes HttpURLConnection send the written body as a POST.
            urlConnection.doOutput = true

            // The form body is built in key=value& order, with each value inserted exactly as
            // passed.
            val param = "grant_type=guest_uid&scope=openid&client_id=" + clientId +
                    "&guest_uid=" + guestId + "&partner_user_id=" + partnerId
            Log.v("NetworkLog", "$strUrl -> $param ")
            // The body must be fully written before responseCode is read, because reading it sends
            // the request and waits for the reply.
            urlConnection.getOutputStream().use { os ->
                os.write(param.toByteArray())
                os.flush()
                os.close()
            }
            val response = StringBuilder()
            // The cast assumes an http or https URL, since only those connections are
            // HttpURLConnection.
            val responseCode = (urlConnection as HttpURLConnection).responseCode
            Log.v("NetworkLog", " status : $responseCode ")
            if (responseCode == 201 || responseCode == 200) {
                BufferedReader(
                    InputStreamReader(
                        urlConnection.inputStream, "utf-8"
                    )
                ).use { br ->
                    var responseLine: String? = null
                    // Reads line by line and trims each line, so line breaks and edge whitespace
                    // are dropped before parsing. JSON separated across lines stays valid.
                    while (br.readLine().also { responseLine = it } != null) {
                        val line = responseLine?.trim();
                        response.append(line)
                    }
                }
                // The cache is written before parsing, so a non-JSON body is still cached even
                // though the JSONObject constructor then throws JSONException.
                setCachedResponse(response.toString())
                return JSONObject(response.toString())
            } else {
                (urlConnection as HttpURLConnection).errorStream?.close()
                urlConnection.disconnect()
                val jsonObject = JSONObject()
                jsonObject.put("error", responseCode)
                throw Exception(jsonObject.toString())
            }
        }

        // Exchanges an authorization code and PKCE verifier for tokens at Util.baseUrl() +
        // "/oauth/token". It uses the same POST, cache and error rules as requestGuestToken. It is
        // marked suspend but does blocking I/O without switching dispatcher, so the caller decides
        // the thread.
        suspend fun requestAccessToken(
            code: String,
            redirectUri: String,
            codeVerifier: String
        ): JSONObject {

            val strUrl = Util.baseUrl() + "/oauth/token"
            val url = URL(strUrl)
            val urlConnection: URLConnection = url.openConnection()
            urlConnection.setRequestProperty("Accept", "application/json");
            FwSDK.fwUserAgent?.let {
                urlConnection.setRequestProperty("User-Agent", it)
            }
            urlConnection.doOutput = true

            // substringBefore("#") drops anything after the first #. For example, "abc#x" sends
            // "abc", and a code without # is sent whole.
            val param =
                "grant_type=authorization_code&client_id=" + FwSDK.clientId + "&redirect_uri=" + redirectUri +
                        "&code_verifier=" + codeVerifier + "&code=" +
                        code.substringBefore("#")
            // The request body carries the authorization code and verifier, so it is not logged.
            Log.v("NetworkLog", "userLoginGetToken")
            urlConnection.getOutputStream().use { os ->
                os.write(param.toByteArray())
                os.flush()
                os.close()
            }

            val response = StringBuilder()
            val responseCode = (urlConnection as HttpURLConnection).responseCode

            Log.v("SdkLog", " refresh token : $responseCode ")
            if (responseCode == 201 || responseCode == 200) {
                BufferedReader(
                    InputStreamReader(
                        urlConnection.inputStream, "utf-8"
                    )
                ).use { br ->
                    var responseLine: String? = null
                    while (br.readLine().also { responseLine = it } != null) {
                        val string = responseLine?.trim();
                        response.append(string)
                    }
                }
                // Overwrites any cached guest-token reply with this reply.
                setCachedResponse(response.toString())
                return JSONObject(response.toString())
            } else {
                // The cast made when reading responseCode smart-casts urlConnection to
                // HttpURLConnection, so no second cast is needed here.
                urlConnection.errorStream?.close()
                urlConnection.disconnect()
                val jsonObject = JSONObject()
                jsonObject.put("error", responseCode)
                throw Exception(jsonObject.toString())
            }
        }

    }
}
