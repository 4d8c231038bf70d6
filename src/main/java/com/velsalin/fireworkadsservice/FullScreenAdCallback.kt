/*
 * Forwards the rewarded ad's full-screen events to FireworkAdsManager.adCallback. Once the ad has
 * shown, it detaches itself and clears the stored ad, so that ad cannot be shown again.
 */
package com.velsalin.fireworkadsservice

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback internal constructor(): FullScreenContentCallback() {

  override fun onAdShowedFullScreenContent() {
    FireworkAdsManager.adCallback?.onAdShown()
    FireworkAdsManager.rewardedAd?.setFullScreenContentCallback(null)
    FireworkAdsManager.rewardedAd = null
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
    // Called when fullscreen content failed to show.
    FireworkAdsManager.adCallback?.onAdClicked()
  }

  override fun onAdDismissedFullScreenContent() {
    FireworkAdsManager.adCallback?.onAdDismissed()
  }
}
