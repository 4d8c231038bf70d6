/*
 * Relays the result of the registration call into the LiveData held by the Ref. Failure and
 * success both store the body unchanged with setValue, null included.
 */
package com.app.sugarcosmetics.freshchat

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import kotlin.jvm.internal.Ref

internal class FreshChatResponseCallback(
    private val holder: Ref.ObjectRef<MutableLiveData<FreshchatRespone?>>,
    responseClass: Class<FreshchatRespone>?
) :
    SugarCallback<FreshchatRespone>(
        responseClass
    ) {
    override fun fail(respone: FreshchatRespone?) {
        holder.element!!.setValue(respone)
    }

    override fun response(respone: FreshchatRespone?) {
        holder.element!!.setValue(respone)
    }
}
