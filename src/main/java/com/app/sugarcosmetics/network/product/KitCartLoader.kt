/*
 * Adds a kit item to the cart by queuing an asynchronous call. It returns a new LiveData that
 * KitAddToCartCallback fills with the response. Each call is independent and nothing is retried,
 * so the LiveData stays empty until the callback publishes.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class KitCartLoader:TypedRequest<ProductWithKit,ProductAddToCartResponse>() {
    override fun request(request: ProductWithKit): LiveData<ProductAddToCartResponse> {

        val sugarNetworkLiveData=SugarNetworkLiveData<ProductAddToCartResponse>()
        val sugarApi=NetworkClient.createLenientService(this,SugarApi::class.java)
        // The inherited headers accompany the kit payload, and enqueue returns immediately,
        // leaving the result to the callback.
        sugarApi.addKitItemToCart(headers,request).enqueue(KitAddToCartCallback(sugarNetworkLiveData,ProductAddToCartResponse::class.java))
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
