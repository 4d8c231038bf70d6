package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to the email sign-in.
 */
data class LoginResponse(
    var resbody: VerifyOTPResponsebody? = null
) : SugarResponse()
