package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing the customer's saved addresses.
 */
data class GetAddresses(
    var resbody: ArrayList<Address>? = null
) : SugarResponse()
