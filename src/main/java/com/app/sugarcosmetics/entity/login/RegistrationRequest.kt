package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body of sign-up, by email or by a social account.
 */
data class RegistrationRequest(
    var email: String? = null,
    var social_id: String? = null,
    var first_name: String? = null,
    var photo_url: String? = null,
    var last_name: String? = null,
    var login_type: String? = null,
    var password: String? = null
) : SugarRequest()
