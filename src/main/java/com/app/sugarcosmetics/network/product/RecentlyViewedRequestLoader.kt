/*
 * Records a recently viewed product by posting it asynchronously. It returns a new LiveData that
 * RecentlyViewedRequestCallback fills with a generic SugarResponse. Each call is independent, and
 * observers get nothing until the callback publishes.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class RecentlyViewedRequestLoader : BaseRequest<RecentlyViewedRequest, SugarResponse>() {
    override fun request(request: RecentlyViewedRequest): LiveData<SugarResponse> {
        val sugarNetworkLiveData =  SugarNetworkLiveData<SugarResponse>()
        val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        // The inherited headers go with the request body, and the method returns before the post
        // completes.
        sugarApi.postRecentlyViewedProduct(headers, request).enqueue(RecentlyViewedRequestCallback(sugarNetworkLiveData, SugarResponse::class.java))
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "products"
    }
}
