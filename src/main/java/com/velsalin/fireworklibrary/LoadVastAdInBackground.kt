package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper function to load Vast ad into VastAd on the IO dispatcher.
 * @param vastUrl Url to fetch vast xml from
 * @param redirectCount Number of allowed redirects
 */
internal suspend fun loadVastAdInBackground(
    vastUrl: String,
    adListener: FwSDK.FwAdListener?,
    redirectCount: Int
) {
    withContext(Dispatchers.IO) {
        fetchVastAd(
            vastUrl,
            adListener,
            redirectCount
        )
    }
}
