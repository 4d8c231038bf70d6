package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to link a phone to an account, with the OTP.
 */
data class MapUserWithPhoneNoV2(
    var phone_no: String? = null,
    var transactionId: String? = null,
    var customerId: String? = null,
    var signature: String? = null,
    var otp: String? = null
) : SugarRequest()
