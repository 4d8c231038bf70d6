package com.velsalin.fireworkadsservice

import com.velsalin.fireworkadsservice.models.AdType

interface FireworkAdCallback {
    /**
     * Called when an ad has loaded, or with null when loading failed.
     */
    fun onAdReady(adType: AdType?)

    /**
     * Also called when full-screen content fails to show.
     */
    fun onAdClicked()

    fun onAdShown()

    fun onAdDismissed()

    /**
     * Called when the user earns a reward, with the reward item's number and type.
     */
    fun onAdError(errorCode: Int, errorMessage: String)

}
