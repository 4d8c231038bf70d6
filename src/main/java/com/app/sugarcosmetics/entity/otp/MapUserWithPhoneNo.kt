package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to link a phone to an account.
 */
data class MapUserWithPhoneNo(
    var phone_no: String? = null,
    var transactionId: String? = null,
    var customerId: String? = null
) : SugarRequest()
