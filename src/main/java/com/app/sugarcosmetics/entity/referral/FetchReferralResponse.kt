package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing referred friends.
 */
data class FetchReferralResponse(
    var resbody: FetchReferralResponseResbody? = null
) : SugarResponse()
