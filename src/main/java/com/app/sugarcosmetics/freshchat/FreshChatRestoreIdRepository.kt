/*
 * Requests the customer's chat restore id through getRestoreId and returns a SugarNetworkLiveData
 * that RestoreIdCallback fills when the reply arrives. The returned object is never null from this
 * method; it stays empty until the call completes, and FreshChatApi observes it during its fetch
 * path.
 */
package com.app.sugarcosmetics.freshchat

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import kotlin.jvm.internal.Ref

class FreshChatRestoreIdRepository : TypedRequest<Customer, FreshChatGetRestoreIdResponse?>() {

    override fun request(request: Customer): LiveData<FreshChatGetRestoreIdResponse?> {
        val holder =
            Ref.ObjectRef<SugarNetworkLiveData<FreshChatGetRestoreIdResponse?>>()
        // The same instance is shared by the callback and the caller through the Ref holder.
        holder.element = SugarNetworkLiveData()
        NetworkClient.createLenientService<SugarApi>(
            this,
            SugarApi::class.java
        ).getRestoreId(
            headers, request
        ).enqueue(RestoreIdCallback(holder, FreshChatGetRestoreIdResponse::class.java))
        return holder.element!!
    }

    override fun resourcePath(): String {
        return "freshchat"
    }
}
