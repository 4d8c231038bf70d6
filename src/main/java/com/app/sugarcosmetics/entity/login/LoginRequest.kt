package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body of the email sign-in.
 */
data class LoginRequest(
    var email: String? = null,
    var password: String? = null
) : SugarRequest()
