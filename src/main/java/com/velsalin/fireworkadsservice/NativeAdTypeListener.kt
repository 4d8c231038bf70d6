/*
 * Hears AdType.NATIVE_AD when a native ad loads, or null on failure.
 */
package com.velsalin.fireworkadsservice

import com.velsalin.fireworkadsservice.models.AdType

interface NativeAdTypeListener {
  fun onAdTypeReady(adType: AdType?);
}
