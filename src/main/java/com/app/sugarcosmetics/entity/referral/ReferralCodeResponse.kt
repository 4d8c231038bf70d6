package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply with the referral code.
 */
data class ReferralCodeResponse(
    var resbody: ReferralCodeResponseBody? = null
) : SugarResponse()
