package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.controller.SessionCallback

/**
 * A session callback that only wants to know whether the customer is signed in: true for a
 * session token, false for a device id.
 */
interface NotifySessionStateListener : SessionCallback {
    fun onNotifySessionState(result: Boolean)

    override fun onSessionTokenReady(userToken: String?) {
        onNotifySessionState(true)
    }

    override fun onDeviceIdReady(deviceId: String?) {
        onNotifySessionState(false)
    }
}
