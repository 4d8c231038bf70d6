package com.app.sugarcosmetics.entity.referral

/**
 * Body of a referral mapping reply: the GUID that ties this install to the referral.
 */
data class ReferralMappingResbody(
    var GUID: String? = null
)
