package com.velsalin.fireworkadsservice

/**
 * Receives NATIVE_AD after a native load, or null on failure.
 */
interface NativeAdTypeListener {
  fun onAdTypeReady(adType: ButtonLayerView.AdType?);
}
