/*
 * Records which SessionCallback method fired into a shared Ref holder: "yes" for a session token
 * and "no" for a device id.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.controller.SessionCallback
import kotlin.jvm.internal.Ref

class ConfirmYesNoListener(private val result: Ref.ObjectRef<String>) : SessionCallback {
    override fun onSessionTokenReady(sessionToken: String?) {
        result.element = "yes"
    }

    override fun onDeviceIdReady(deviceId: String?) {
        result.element = "no"
    }
}
