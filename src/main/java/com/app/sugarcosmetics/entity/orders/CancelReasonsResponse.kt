package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing cancel reasons.
 */
data class CancelReasonsResponse(
    var resbody: ArrayList<Reason>? = null
) : SugarResponse()
