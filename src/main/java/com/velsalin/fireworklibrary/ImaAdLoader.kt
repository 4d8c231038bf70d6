package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.AdModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Builds IMA ad.
 * @param adUnit An IMA tag URL for the ad.
 */
internal suspend fun loadImaAd(
    adUnit: String?
): AdModel? = coroutineScope {
    val result = async(Dispatchers.IO) {
       FwSDK.makeImaAdModel(adUnit)
    }
    result.await()
}
