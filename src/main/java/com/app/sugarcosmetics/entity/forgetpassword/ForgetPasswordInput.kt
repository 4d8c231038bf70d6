package com.app.sugarcosmetics.entity.forgetpassword

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body of forgot password.
 */
data class ForgetPasswordInput(
    var email: String? = null
) : SugarRequest()
