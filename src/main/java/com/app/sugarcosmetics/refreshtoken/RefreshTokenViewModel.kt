/*
 * Creates the repository lazily, keeps it for the ViewModel's lifetime, and passes each refresh
 * request straight to it, returning the LiveData the repository fills.
 */
package com.app.sugarcosmetics.refreshtoken

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone

class RefreshTokenViewModel : ViewModel() {
    private val repository: RefreshTokenRepository by lazy { RefreshTokenRepository() }

    fun refreshToken(refreshTokenMainRequest: RefreshTokenMainRequest): LiveData<RefreshTokenMainRespone>? {
        return repository.request(refreshTokenMainRequest)
    }
}
