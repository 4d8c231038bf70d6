package com.app.sugarcosmetics.entity.loyality

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply with loyalty details.
 */
data class RewardResponseBody(
    var resbody: RewardResbody? = null
) : SugarResponse()
