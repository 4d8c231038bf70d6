package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Requests a video ad on a background thread.
 *
 * Delegates the video ad fetch and listener delivery to [FwSDK.requestVideoAd].
 */
internal class GetVideoAdTask(
    private val adSettingId: String,
    private val placementId: String,
    private val adId: String,
    private val adListener: FwSDK.FwAdListener
) {
    /** Runs the video ad fetch on an IO thread. */
    suspend fun execute() = withContext(Dispatchers.IO) {
        // The caller suspends until requestVideoAd returns, with the whole fetch holding an IO
        // thread.
        FwSDK.requestVideoAd(adSettingId, placementId, adId, adListener)
    }
}
