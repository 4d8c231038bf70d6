/*
 * Carries a customer id and refresh token together as one request payload.
 */
package com.app.sugarcosmetics.entity.refreshtoken

data class RefreshTokenMainRequest(
    var customer_id : String,
    var refresh_token : String
)
