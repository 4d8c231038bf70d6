package com.app.sugarcosmetics.entity.logout

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to logout.
 */
data class LogOutResponse(
    var resbody: String? = null
) : SugarResponse()
