package com.velsalin.fireworkadsservice

import com.google.android.gms.ads.AdListener

/**
 * onAdClosed() and onAdOpened() go to FireworkAdsManager.interactionListener; onAdImpression() and
 * onAdLoaded() do nothing.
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
