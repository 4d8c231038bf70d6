package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body for the delivery date of a pincode.
 */
data class PincodeReq(
    var pincode: String? = null
) : SugarRequest()
