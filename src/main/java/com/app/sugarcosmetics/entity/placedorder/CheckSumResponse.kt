package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to a Paytm draft order.
 */
data class CheckSumResponse(
    var RESPCODE: String? = null,
    var resbody: CheckSum? = null
) : SugarResponse()
