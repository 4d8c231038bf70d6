package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to send and resend OTP.
 */
data class SendOtpResponseBody(
    var resbody: SendOtpResbody? = null
) : SugarResponse()
