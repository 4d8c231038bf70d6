/*
 * Fetches recommended products for a product handle string. It queues the call and returns a new
 * LiveData that SimilarProductCallback fills. Each call is independent and uncached.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SimilarProductLoader : BaseRequest<String, SimilarProductResponse>() {
    override fun request(request: String): LiveData<SimilarProductResponse> {
        val sugarNetworkLiveData = SugarNetworkLiveData<SimilarProductResponse>()
        val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        // This is the handle-based endpoint; SimilarProductByIdLoader makes the id-based call
        // instead.
        sugarApi.getRecommendedProductsByHandle(headers, request).enqueue(SimilarProductCallback(sugarNetworkLiveData, SimilarProductResponse::class.java))
        return sugarNetworkLiveData
    }
    override fun resourcePath(): String {
        return "products"
    }
}
