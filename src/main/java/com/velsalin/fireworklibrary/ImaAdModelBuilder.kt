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
            id = "ima_interstitial",
            encodedId = "ima_interstitial",
            fileUrl = it
        )
        AdModel(AdType.IMA_AD)
    }
}
