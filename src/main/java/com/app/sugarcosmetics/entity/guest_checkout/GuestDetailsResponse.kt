package com.app.sugarcosmetics.entity.guest_checkout

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to creating or fetching a guest user.
 */
data class GuestDetailsResponse(
    var resbody: GuestUserDetails? = null
) : SugarResponse()
