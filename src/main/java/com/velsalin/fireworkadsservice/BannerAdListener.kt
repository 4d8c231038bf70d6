package com.velsalin.fireworkadsservice

import com.google.android.gms.ads.AdListener

/**
 * o() and p() go to FireworkAdsManager.interactionListener; g() and l() do nothing.
 */
class BannerAdListener internal constructor(): AdListener() {
  override fun onAdImpression() {

  }

  override fun onAdClosed() {
    FireworkAdsManager.interactionListener?.onAdClosed()
  }

  override fun onAdLoaded() {
  }

  override fun onAdOpened() {
    FireworkAdsManager.interactionListener?.onAdOpened()
  }
}
