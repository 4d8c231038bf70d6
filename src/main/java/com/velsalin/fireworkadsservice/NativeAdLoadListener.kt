/*
 * Reports a failed native ad load as onAdTypeReady(null). Successful loads are reported by
 * FireworkAdsManager.onNativeAdLoaded.
 */
package com.velsalin.fireworkadsservice

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdLoadListener internal constructor(): AdListener() {

  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    super.onAdFailedToLoad(loadAdError)
    FireworkAdsManager.nativeAdListener?.onAdTypeReady(null)
  }

}
