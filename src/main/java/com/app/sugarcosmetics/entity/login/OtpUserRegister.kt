package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to register a user found by OTP.
 */
data class OtpUserRegister(
    var email: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var phone_no: String? = null,
    var transactionId: String? = null,
    var guid: String? = null
) : SugarRequest()
