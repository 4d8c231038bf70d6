package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing saved cards.
 */
data class FetchCardMainResponse(
    var resbody: FetchCardMainResponseBody? = null
) : SugarResponse()
