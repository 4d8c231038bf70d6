/*
 * Watches the Facebook access token and, once it becomes null, runs the server logout through
 * LogoutController.
 */
package com.app.sugarcosmetics.controller

import com.facebook.AccessToken
import com.facebook.AccessTokenTracker

class FacebookTokenTracker(private val logoutController: LogoutController) : AccessTokenTracker() {

    override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
        if (currentAccessToken == null) {
            logoutController.logoutNormalUser()
        }
    }
}
