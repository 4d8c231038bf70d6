/*
 * Writes the result of the restore-id call into the shared SugarNetworkLiveData. Success and
 * failure both store the body as given, null included, so telling them apart is left to the
 * observer that FreshChatApi attaches.
 */
package com.app.sugarcosmetics.freshchat

import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import kotlin.jvm.internal.Ref

internal class RestoreIdCallback(
    private val holder: Ref.ObjectRef<SugarNetworkLiveData<FreshChatGetRestoreIdResponse?>>,
    responseClass: Class<FreshChatGetRestoreIdResponse>?
) :
    SugarCallback<FreshChatGetRestoreIdResponse>(
        responseClass
    ) {
    public override fun fail(response: FreshChatGetRestoreIdResponse?) {
        holder.element!!.setValue(response)
    }

    public override fun response(response: FreshChatGetRestoreIdResponse?) {
        holder.element!!.setValue(response)
    }
}
