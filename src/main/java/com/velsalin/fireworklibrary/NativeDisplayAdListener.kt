/*
 * Passes a native ad's readiness to the SDK listener as an AdModel, or null when no ad type
 * arrives.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworkadsservice.FireworkAdsManager
import com.velsalin.fireworkadsservice.NativeAdTypeListener
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.models.AdModel

class NativeDisplayAdListener internal constructor(
    private val adListener: FwSDK.FwAdListener?
) : NativeAdTypeListener {

    override fun onAdTypeReady(adType: AdType?) {
        adType?.run {
            adListener?.onAdLoaded(AdModel(adType))
            // Cleared only on success; a null type leaves the manager's listener in place.
            FireworkAdsManager.nativeAdListener = null
        } ?: adListener?.onAdLoaded(null)
    }
}
