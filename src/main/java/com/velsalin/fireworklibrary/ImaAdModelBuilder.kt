package com.velsalin.fireworklibrary

import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import kotlinx.coroutines.delay

/**
 * Builds IMA ad.
 * @param adUnit An IMA tag URL for the ad.
 */
internal suspend fun buildImaAdModel(
    adUnit: String?
): AdModel? {
    delay(2000)

    return adUnit?.let {
        FwSDK.imaVideoAd = Video(
            "ima_interstitial",
            "ima_interstitial",
            it,
            null, null, null,
            "ima_interstitial",
            null, null, null, null, null, 0, 0, 0, 0, "", 0, null, null, null, null, null, null,
            false, null
        )
        AdModel(AdType.IMA_AD)
    }
}
