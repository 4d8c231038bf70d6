package com.velsalin.fireworkadsservice.models

/**
 * Kind of ad the player shows: a direct or VAST video ad, an IMA ad, an AdMob native or native
 * display ad, or an AdMob rewarded ad.
 */
enum class AdType {
    VIDEO_AD,
    IMA_AD,
    NATIVE_AD,
    NATIVE_DISPLAY_AD,
    REWARDED_AD
}
