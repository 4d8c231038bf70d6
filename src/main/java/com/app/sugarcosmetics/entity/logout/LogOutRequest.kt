package com.app.sugarcosmetics.entity.logout

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body of logout: the tokens to revoke.
 */
data class LogOutRequest(
    var token: String? = null,
    var refresh_token: String? = null
) : SugarRequest()
