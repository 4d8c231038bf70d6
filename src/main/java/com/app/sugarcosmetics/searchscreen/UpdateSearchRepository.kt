/*
 * Sends the update-search request to the "search" resource path and exposes the reply as live
 * data.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class UpdateSearchRepository : TypedRequest<SugarRequest, UpdateSearchResponse>() {
    override fun resourcePath(): String {
        return "search"
    }

    /**
     * Each call builds a fresh SugarNetworkLiveData and enqueues the SugarApi search call with the
     * inherited headers.
     */
    override fun request(request: SugarRequest): LiveData<UpdateSearchResponse> {
        val liveData = SugarNetworkLiveData<UpdateSearchResponse>()
        NetworkClient.createService(this, SugarApi::class.java)
            .search(headers, request).enqueue(UpdateSearchCallback(liveData, UpdateSearchResponse::class.java))
        // Returned before the call completes, so it holds no value until UpdateSearchCallback sets
        // one.
        return liveData
    }
}
