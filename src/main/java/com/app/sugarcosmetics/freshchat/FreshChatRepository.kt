/*
 * Sends a restore-id registration to the backend and exposes the reply as LiveData. request puts
 * an empty MutableLiveData in a Ref holder, enqueues the call on a lenient SugarApi service with
 * the inherited headers and returns the LiveData at once; FreshChatResponseCallback later sets the
 * reply or failure body into it.
 */
package com.app.sugarcosmetics.freshchat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.freshchat.FreshChatRequest
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import kotlin.jvm.internal.Ref

class FreshChatRepository : TypedRequest<FreshChatRequest, FreshchatRespone?>() {

    override fun request(request: FreshChatRequest): LiveData<FreshchatRespone?> {
        // The Ref wrapper gives the callback a handle to the same LiveData that is returned.
        val holder =
            Ref.ObjectRef<MutableLiveData<FreshchatRespone?>>()
        holder.element =
            MutableLiveData<FreshchatRespone?>()
        NetworkClient
            .createLenientService<SugarApi>(this, SugarApi::class.java).registerRestoreId(
                headers, request
            ).enqueue(
                FreshChatResponseCallback(
                    holder,
                    FreshchatRespone::class.java
                )
            )
        // No value is set yet, so observers get nothing until the callback fires.
        return holder.element!!
    }

    override fun resourcePath(): String {
        return "freshchat"
    }
}
