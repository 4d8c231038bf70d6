package com.app.sugarcosmetics.login2

import com.app.sugarcosmetics.controller.SessionCallback

import kotlin.jvm.internal.Ref

// Records "yes" or "no" in the shared reference depending on which callback fires.
class AnswerListener internal constructor(private val answer: Ref.ObjectRef<String>) :
    SessionCallback {
    /**
     * The message is ignored; if both callbacks fire, the later one decides the answer.
     */
    override fun onSessionTokenReady(msg: String?) {
        answer.element = "yes"
    }

    override fun onDeviceIdReady(msg: String?) {
        answer.element = "no"
    }
}
