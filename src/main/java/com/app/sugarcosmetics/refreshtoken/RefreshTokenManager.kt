/*
 * Starts a token refresh for the stored session and passes the result to a callback. It reads the
 * user id and token from SessionPrefs and gets a LiveData of the response from the activity-scoped
 * RefreshTokenViewModel. It observes that LiveData with the activity as lifecycle owner, so
 * delivery follows the activity's lifecycle.
 */
package com.app.sugarcosmetics.refreshtoken

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.session.SessionPrefs

class RefreshTokenManager constructor(private val appCompatActivity: AppCompatActivity) {
    /**
     * Scoped to the activity, so every manager built on the same activity shares one ViewModel.
     */
    private val viewModel: RefreshTokenViewModel by lazy {
        ViewModelProviders.of(appCompatActivity).get(RefreshTokenViewModel::class.java)
    }

    fun requestRefreshToken(onCompleteListener: RefreshTokenCallback) {
        val userId = SessionPrefs.getUserId(appCompatActivity)
        val refreshToken = SessionPrefs.getToken(appCompatActivity)
        if (userId != null && refreshToken != null) {
            val refreshTokenResponse = viewModel
                .refreshToken(RefreshTokenMainRequest(userId.toString(), refreshToken.toString()))
            refreshTokenResponse?.observe(appCompatActivity, RefreshTokenObserver(onCompleteListener))
        } else {
            // No stored session to refresh: report completion without a response.
            onCompleteListener.onComplete(null)
        }
    }
}
