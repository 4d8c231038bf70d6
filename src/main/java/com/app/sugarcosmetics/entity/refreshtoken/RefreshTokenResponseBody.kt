/*
 * Holds customer id, refresh token and token, each null until set.
 */
package com.app.sugarcosmetics.entity.refreshtoken

data class RefreshTokenResponseBody(
    var customer_id : String? = null,
    var refresh_token : String? = null,
    var token : String? = null
)
