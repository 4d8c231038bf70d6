package com.velsalin.fireworklibrary

import android.util.Log
import com.velsalin.fireworklibrary.models.VastType
import com.velsalin.fireworklibrary.models.XmlParser

/**
 * Helper function to load Vast ad into VastAd. Fetches and parses the vast xml, then posts
 * the ad or follows the redirect.
 * @param vastUrl Url to fetch vast xml from
 * @param redirectCount Number of allowed redirects
 */
internal suspend fun fetchVastAd(
    vastUrl: String,
    adListener: FwSDK.FwAdListener?,
    redirectCount: Int
) {

   runCatching { FwSDK.fireworkWebService.getUrlNoHeaders(vastUrl).execute() }
        .onSuccess { response ->
            if (response.isSuccessful.not()) return@onSuccess
            val vastXml = response.body() as String? ?: return@onSuccess
            // Parse errors are ignored.
            runCatching {
                val (vastStatus, newVastUrl) = XmlParser.parseResponse(vastXml)
                when {
                    vastStatus == VastType.VALID.value -> {
                        FwSDK.postVastAd(vastXml, adListener)
                    }
                    vastStatus == VastType.REDIRECT.value -> {
                        FwSDK.loadVastAd(newVastUrl, adListener ,redirectCount - 1)
                    }
                    else -> {
                        Log.e("VAST:error", "Invalid vast")
                    }
                }
            }
        }
        .onFailure {
            Log.e("VAST:error", "request failed")
        }
}
