package com.velsalin.fireworklibrary.models

/**
 * Reply of the ad-video endpoints: the ads picked for a placement, best first. A reply without
 * ads (no ad set up for the placement) leaves ads null or empty.
 */
class VastAds(val ads: List<VastAd>?)
