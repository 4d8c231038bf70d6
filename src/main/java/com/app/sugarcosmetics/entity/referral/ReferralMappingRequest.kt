package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body that maps an install to the referral code it came from.
 */
data class ReferralMappingRequest(
    var referralCode: String? = null,
    var deviceId: String? = null
) : SugarRequest()
