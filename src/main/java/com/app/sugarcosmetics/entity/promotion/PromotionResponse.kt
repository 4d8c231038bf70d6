package com.app.sugarcosmetics.entity.promotion

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing promotions.
 */
data class PromotionResponse(
    var resbody: ArrayList<Resbody>? = null
) : SugarResponse()
