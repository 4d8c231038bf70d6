package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to a pincode lookup.
 */
data class PincodeResponse(
    var resbody: PincodeResponseBody? = null
) : SugarResponse()
