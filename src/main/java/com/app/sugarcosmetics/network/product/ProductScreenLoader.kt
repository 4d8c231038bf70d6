/*
 * Requests product-screen data asynchronously and returns a new LiveData that
 * ProductScreenCallback fills, converting options for selection products first. Each call has its
 * own LiveData and service, and the value stays empty until the callback fires.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ProductScreenLoader : BaseRequest<Map<String, String>, ProductScreenResponse>() {
    override fun request(request: Map<String, String>): LiveData<ProductScreenResponse> {
        val sugarNetworkLiveData = SugarNetworkLiveData<ProductScreenResponse>()
        val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        // The caller's string map is sent unchanged to getProductsV2 together with the inherited
        // headers.
        sugarApi.getProductsV2(headers, request).enqueue(ProductScreenCallback(sugarNetworkLiveData, ProductScreenResponse::class.java))
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "products"
    }
}
