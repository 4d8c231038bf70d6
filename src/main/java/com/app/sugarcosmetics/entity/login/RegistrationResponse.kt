package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to sign-up.
 */
data class RegistrationResponse(
    var resbody: VerifyOTPResponsebody? = null
) : SugarResponse()
