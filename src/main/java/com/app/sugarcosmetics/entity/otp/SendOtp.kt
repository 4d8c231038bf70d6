package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to send an OTP to a phone.
 */
data class SendOtp(
    var phone_no: String? = null,
    var isResend: Boolean? = null,
    var isGuest: Boolean? = null
) : SugarRequest()
