package com.velsalin.fireworklibrary

import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import java.util.LinkedHashMap

/**
 * Body of `FwSDK.postVastAd`: posts [body], stores the first usable VAST ad
 * as the video ad and notifies [adListener]. Any failure clears the video ad.
 */
internal suspend fun handleVastAdPost(
    body: String,
    adListener: FwSDK.FwAdListener?,
) {
    // A thrown call becomes null and clears the ad, the same as an unsuccessful response.
    val vastAdResult = runCatching {
        FwSDK.fireworkWebService.postFwaiAdVideos(body).execute()
    }.getOrNull()
    // Only the first ad is used. A missing body or an empty list counts as no ad.
    val vastAd = vastAdResult?.takeIf { it.isSuccessful }
        ?.body()?.ads?.takeIf { it.isNotEmpty() }?.get(0)

    // id, fileUrl and thumbnailUrl must all be non-empty; otherwise the ad is cleared.
    if (vastAd != null &&
        !vastAd.id.isNullOrEmpty() &&
        !vastAd.fileUrl.isNullOrEmpty() &&
        !vastAd.thumbnailUrl.isNullOrEmpty()
    ) {
        // Arguments are positional, so their order must match Video's parameters exactly.
        FwSDK.videoAd = Video(
            vastAd.id, vastAd.caption, vastAd.fileUrl, vastAd.hlsUrl, vastAd.duration, vastAd.width, vastAd.thumbnailUrl,
            vastAd.height, vastAd.callToActionText, vastAd.callToActionUrl, vastAd.clickUrl, null,
            0, 0, 0, 0, vastAd.adFormat,
            0, null, null,
            vastAd.clickTrackingUrls, vastAd.impressionUrls, vastAd.completionTrackingUrls, vastAd.trackingEvents,
            false, vastAd.skipOffset, LinkedHashMap<String, Product>(), null,
        )
        FwSDK.notifyVideoAdReceived(adListener, AdModel(AdType.VIDEO_AD))
    } else {
        FwSDK.videoAd = null
        // The listener gets null so it learns that no ad is available.
        FwSDK.notifyVideoAdReceived(adListener, null)
    }
}
