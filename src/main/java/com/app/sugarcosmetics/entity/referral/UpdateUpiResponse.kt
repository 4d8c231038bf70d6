package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to saving the UPI id.
 */
data class UpdateUpiResponse(
    var resbody: UpiResbody? = null
) : SugarResponse()
