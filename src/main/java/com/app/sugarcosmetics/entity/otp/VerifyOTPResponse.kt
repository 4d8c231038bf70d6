package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to OTP verification; type tells a new, a preverified or a multiple-account user.
 */
data class VerifyOTPResponse(
    var type: Int? = null,
    var resbody: VerifyOTPResponsebody? = null
) : SugarResponse()
