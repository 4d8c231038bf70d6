/*
 * Adapts a LiveData observer to RefreshTokenCallback, forwarding each emitted response, null
 * included, to onComplete.
 */
package com.app.sugarcosmetics.refreshtoken

import androidx.lifecycle.Observer
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone

class RefreshTokenObserver
constructor(private val callback: RefreshTokenCallback) : Observer<RefreshTokenMainRespone?> {
    override fun onChanged(response: RefreshTokenMainRespone?) {
        callback.onComplete(response)
    }
}
