package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to create and update address: the saved address.
 */
data class CreateAddressReponse(
    var resbody: Address? = null
) : SugarResponse()
