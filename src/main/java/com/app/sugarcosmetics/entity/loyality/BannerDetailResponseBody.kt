package com.app.sugarcosmetics.entity.loyality

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply with the loyalty banner details.
 */
data class BannerDetailResponseBody(
    var resbody: RewardResbody? = null
) : SugarResponse()
