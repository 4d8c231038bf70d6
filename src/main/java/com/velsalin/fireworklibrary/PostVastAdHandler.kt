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
        // Arguments are named after Video's parameters; the ad's CTA text is its display text.
        FwSDK.videoAd = Video(
            id = vastAd.id, encodedId = vastAd.id, title = vastAd.caption, fileUrl = vastAd.fileUrl,
            width = vastAd.width ?: 0, height = vastAd.height ?: 0, thumbnailUrl = vastAd.thumbnailUrl,
            duration = vastAd.duration ?: 0, callToActionTypeTranslation = vastAd.callToActionText,
            callToActionUrl = vastAd.callToActionUrl, trackUrl = vastAd.clickUrl,
            products = LinkedHashMap<String, Product>(), category = "ad",
        )
        FwSDK.notifyVideoAdReceived(adListener, AdModel(AdType.VIDEO_AD))
    } else {
        FwSDK.videoAd = null
        // The listener gets null so it learns that no ad is available.
        FwSDK.notifyVideoAdReceived(adListener, null)
    }
}
