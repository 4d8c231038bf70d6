package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to linking a phone or registering by OTP: the signed-in user.
 */
data class MapUserWithPhoneNoResponseBody(
    var type: Int? = null,
    var resbody: VerifyOTPResponsebody? = null
) : SugarResponse()
