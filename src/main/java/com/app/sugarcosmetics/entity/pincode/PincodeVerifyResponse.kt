package com.app.sugarcosmetics.entity.pincode

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to a pincode serviceability check.
 */
data class PincodeVerifyResponse(
    var resbody: PincodeDetail? = null
) : SugarResponse()
