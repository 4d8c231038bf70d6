package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to verify an OTP.
 */
data class VerifyOtpRequest(
    var otp: String? = null,
    var phone_no: String? = null,
    var transactionId: String? = null
) : SugarRequest()
