/*
 * Requests a video ad for the client and the current screen size, stores the first returned ad on
 * FwSDK.videoAd and tells the listener. The request starts after a half-second delay. If the
 * response is successful and its first ad has a revive id, a url and an ad id, that ad becomes a
 * Video and the listener gets an AdModel of type VIDEO_AD. Any other result, including a thrown
 * exception, clears videoAd and reports null.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import kotlinx.coroutines.delay

/**
 * Load video ad according to clientId and the given ad settings, then notify adListener.
 * @param adSettingId Sets the ad setting
 * @param placementId   Sets the placement id
 * @param adId  Sets the ad id
 */
internal suspend fun fetchVideoAd(
    adSettingId: String?,
    placementId: String?,
    adId: String?,
    adListener: FwSDK.FwAdListener?) {
    delay(500)

    val displayMetrics = FwSDK.applicationContext.resources.displayMetrics
    val width = displayMetrics.widthPixels
    val height = displayMetrics.heightPixels

    runCatching {
        FwSDK.fireworkWebService.getAdVideos(
            FwSDK.clientId,
            "android_sdk",
            adSettingId?:"",
            placementId?:"",
            adId?:"",
            width,
            height,
            FwSDK.headers
        ).execute()
    }.onSuccess { response ->
        val ad = response.takeIf { it.isSuccessful }?.body()?.ads
            ?.takeIf { it.isNotEmpty() }?.get(0)
        // All three must be non-empty because they fill the Video's id, fileUrl and encodedId. An
        // empty or missing ads list leaves ad null and falls through to the else branch.
        if (ad != null && !ad.sfn_revive_ad_id.isNullOrEmpty() &&
            !ad.url.isNullOrEmpty() && !ad.ad_id.isNullOrEmpty()) {
            ad.run {
                FwSDK.videoAd = Video(id = ad.sfn_revive_ad_id, encodedId = ad.ad_id, title = ad_name, fileUrl = ad.url,
                    description = description, callToActionUrl = clickthrough_url,
                    trackUrl = video_tracking_url, callToActionTypeTranslation = cta_display_text,
                    category = "ad")
            }
            FwSDK.notifyVideoAdReceived(adListener, AdModel(AdType.VIDEO_AD))
        } else {
            FwSDK.videoAd = null
            FwSDK.notifyVideoAdReceived(adListener, null)
        }
    }.onFailure {
        FwSDK.videoAd = null
        FwSDK.notifyVideoAdReceived(adListener, null)
    }
}
