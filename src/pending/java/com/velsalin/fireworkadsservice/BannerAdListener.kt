package com.velsalin.fireworkadsservice

import com.google.android.gms.ads.AdListener

/**
 * o() and p() go to FireworkAdsManager.interactionListener; g() and l() do nothing.
 */
class BannerAdListener internal constructor(): AdListener() {
  override fun g() {

  }

  override fun p() {
    FireworkAdsManager.interactionListener?.onAdClosed()
  }

  override fun l() {
  }

  override fun o() {
    FireworkAdsManager.interactionListener?.onAdOpened()
  }
}
