/*
 * Writes "logged in" into the shared Ref on a session-token callback and "guest" on a device-id
 * callback, ignoring the values passed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.controller.SessionCallback
import kotlin.jvm.internal.Ref

class GuestLoginListener(private val result: Ref.ObjectRef<String>) : SessionCallback {
    override fun onSessionTokenReady(sessionToken: String?) {
        result.element = "logged in"
    }

    override fun onDeviceIdReady(deviceId: String?) {
        result.element = "guest"
    }
}
