/*
 * Extends SugarResponse with a refresh-token body that stays null when absent.
 */
package com.app.sugarcosmetics.entity.refreshtoken

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RefreshTokenMainRespone  (
    var resbody : RefreshTokenResponseBody? = null
): SugarResponse()
