/*
 * Receives the result of RewardedAd.load from loadRewardedAd. It stores the ad in
 * FireworkAdsManager and reports readiness or failure to adCallback.
 */
package com.velsalin.fireworkadsservice

import com.velsalin.fireworkadsservice.models.AdType

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoader internal constructor() : RewardedAdLoadCallback() {
  override fun onAdLoaded(rewardedAd: RewardedAd) {
    FireworkAdsManager.rewardedAd = rewardedAd
    FireworkAdsManager.adCallback?.onAdReady(AdType.REWARDED_AD)
    // The callback is attached after onAdReady returns, so it is in place only from then on.
    FireworkAdsManager.rewardedAd?.setFullScreenContentCallback(FireworkAdsManager.rewardedAdCallback)
  }

  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    // Clearing any older ad here makes showRewardedAd do nothing after a failed load.
    FireworkAdsManager.rewardedAd = null
    FireworkAdsManager.adCallback?.onAdReady(null)
  }
}
