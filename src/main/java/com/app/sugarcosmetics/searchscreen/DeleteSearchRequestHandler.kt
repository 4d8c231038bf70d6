/*
 * Sends the delete-user-search call through SugarApi and returns a LiveData that
 * DeleteSearchCallback fills when the asynchronous reply arrives.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class DeleteSearchRequestHandler : TypedRequest<SugarRequest, DeleteSearchResponse>() {

    override fun resourcePath(): String {

        // Resource path this request reports through the TypedRequest base class.
        return "search"
    }

    override fun request(request: SugarRequest): LiveData<DeleteSearchResponse> {

        val liveData = SugarNetworkLiveData<DeleteSearchResponse>()
        // enqueue returns at once; the value is set later, from the callback.
        NetworkClient.createService(this, SugarApi::class.java)
            .deleteUserSearch(headers, request)
            .enqueue(DeleteSearchCallback(liveData, DeleteSearchResponse::class.java))
        // Returned before the reply arrives, so observers see nothing until the callback sets a
        // value.
        return liveData
    }
}
