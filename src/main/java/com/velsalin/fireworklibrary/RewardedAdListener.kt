/*
 * Relays rewarded-ad events from the ads manager to the SDK. Shown, clicked and dismissed events
 * refresh the now-playing data, and a ready ad reaches the listener as an AdModel. An error is
 * reported through notifyRewardEarned with a random id, a null reward and the error code.
 */
package com.velsalin.fireworklibrary

import android.util.Log
import com.velsalin.fireworkadsservice.FireworkAdCallback
import com.velsalin.fireworkadsservice.FireworkAdsManager
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.models.AdModel
import java.util.UUID

class RewardedAdListener internal constructor(
    private val adListener: FwSDK.FwAdListener?
) : FireworkAdCallback {

    override fun onAdShown() {
        FwSDK.nowPlayingDataModel.refresh()
        // The shown, dismissed and error events clear the manager's callback, while a click leaves
        // it set.
        FireworkAdsManager.adCallback = null
    }

    /**
     * Reached on a click and when the ad fails to show; either way the feed's current video is
     * announced again so playback can carry on.
     */
    override fun onAdClicked() {
        FwSDK.nowPlayingDataModel.refresh()
    }

    override fun onAdDismissed() {
        FwSDK.nowPlayingDataModel.refresh()
        FireworkAdsManager.adCallback = null
    }

    override fun onAdError(errCode: Int, errMessage: String) {
        Log.v("AdLog", " Reward received : $errCode ")
        FwSDK.notifyRewardEarned(
            UUID.randomUUID().toString(),
            null,
            AdType.REWARDED_AD, errCode
        )

        FireworkAdsManager.adCallback = null
    }

    override fun onAdReady(adType: AdType?) {
        adType?.run { adListener?.onAdLoaded(AdModel(adType)) } ?:
        adListener?.onAdLoaded(null)
    }
}
