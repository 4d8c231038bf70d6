/*
 * Receives the result of a token refresh, which may be null.
 */
package com.app.sugarcosmetics.refreshtoken

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone

abstract class RefreshTokenCallback {
    abstract fun onComplete(response: RefreshTokenMainRespone?)
}
