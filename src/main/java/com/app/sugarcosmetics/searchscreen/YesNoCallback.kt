/*
 * Records which session event fired by writing "yes" when the token is ready, or "no" when the
 * device id is ready, into a shared string holder.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.controller.SessionCallback
import kotlin.jvm.internal.Ref

class YesNoCallback( private val flag: Ref.ObjectRef<String>) : SessionCallback {

    override fun onSessionTokenReady(token: String?) {
        flag.element  = "yes"
    }

    override fun onDeviceIdReady(deviceId: String?) {
        flag.element = "no"
    }
}
