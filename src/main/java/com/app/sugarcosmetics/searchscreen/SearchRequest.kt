/*
 * Posts a PostSearchRequest asynchronously and exposes the outcome as LiveData. request returns
 * the LiveData before any response arrives; the enqueued call later sets its value through
 * SearchResultCallback, so observers only see the result on a later update. resourcePath supplies
 * "search" as the path segment.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SearchRequest : TypedRequest<PostSearchRequest, PostSearchResponse>() {

    override fun resourcePath(): String? {
        return "search"
    }

    override fun request(request: PostSearchRequest): LiveData<PostSearchResponse> {
        val liveData = SugarNetworkLiveData<PostSearchResponse>()
        val call = NetworkClient.createService(this, SugarApi::class.java)
            .postSearch(headers, request)
        call.enqueue(SearchResultCallback(liveData, PostSearchResponse::class.java))
        return liveData
    }
}
