package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to a referral mapping.
 */
class ReferralMappingResponse(var resbody: ReferralMappingResbody? = null) : SugarResponse()
