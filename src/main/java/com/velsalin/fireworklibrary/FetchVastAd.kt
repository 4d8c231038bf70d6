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
            if (response.isSuccessful.not()) return@onSuccess FwSDK.notifyVideoAdReceived(adListener, null)
            val vastXml = response.body() ?: return@onSuccess FwSDK.notifyVideoAdReceived(adListener, null)
            // On any failure the listener gets onAdLoaded(null).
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
                        FwSDK.notifyVideoAdReceived(adListener, null)
                    }
                }
            }.onFailure {
                Log.e("VAST:error", "vast handling failed", it)
                FwSDK.notifyVideoAdReceived(adListener, null)
            }
        }
        .onFailure {
            Log.e("VAST:error", "request failed")
            FwSDK.notifyVideoAdReceived(adListener, null)
        }
}
