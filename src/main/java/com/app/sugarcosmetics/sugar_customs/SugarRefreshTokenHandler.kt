/*
 * Refreshes the session token for an activity and reports the outcome through a listener. handle
 * reads the user ID and token from SessionPrefs. When both are present it asks the activity-scoped
 * RefreshTokenViewModel for a refresh and observes the result with the activity as lifecycle
 * owner. Otherwise it reports null at once.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.refreshtoken.RefreshTokenViewModel
import com.app.sugarcosmetics.session.SessionPrefs

class SugarRefreshTokenHandler(private val appCompatActivity: AppCompatActivity) {

    /**
     * This is lazy, so the ViewModel is looked up only on the first handle call, and each lookup
     * is tied to this activity's ViewModel store.
     */
    private val refreshTokenViewModel: RefreshTokenViewModel by lazy {
        ViewModelProviders.of(appCompatActivity).get(RefreshTokenViewModel::class.java)
    }

    abstract class OnCompleteListener {
        abstract fun onComplete(response: RefreshTokenMainRespone?)
    }

    fun handle(onCompleteListener: OnCompleteListener) {
        val userId = SessionPrefs.getUserId(appCompatActivity)
        val token = SessionPrefs.getToken(appCompatActivity)
        if (userId != null && token != null) {
            // If refreshToken returns null, the safe call skips observing and the listener is
            // never called.
            refreshTokenViewModel.refreshToken(
                RefreshTokenMainRequest(
                    userId.toString(),
                    token.toString()
                )
            )?.observe(appCompatActivity, Observer {
                // LiveData calls this on each new value while the activity is at least started.
                onCompleteListener.onComplete(it)
            })
        } else {
            onCompleteListener.onComplete(null)
        }
    }
}
