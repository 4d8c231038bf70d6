package com.velsalin.fireworklibrary

/**
 * Ad settings of an app, channel or playlist: placements by type ("interstitial", "display",
 * "preroll"...).
 */
class AdConfig {
    var id: String = ""
    var dedupeDirectAds: Boolean = false
    val ads = HashMap<String, Ad>()

    fun addAd(placementType: String, ad: Ad) {
        ads[placementType] = ad
    }
}
