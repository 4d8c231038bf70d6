/*
 * Adds a product with chosen swatches to the cart. It queues the call and returns a new LiveData
 * that SwatchesAddToCartCallback fills when the reply arrives. Separate invocations never share a
 * LiveData, so each result reaches only its own observers.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SwatchesCartLoader:TypedRequest<ProductWithSwatches,ProductAddToCartResponse>() {
    override fun request(request: ProductWithSwatches): LiveData<ProductAddToCartResponse> {
        val sugarNetworkLiveData= SugarNetworkLiveData<ProductAddToCartResponse>()
        val sugarApi= NetworkClient.createLenientService(this,SugarApi::class.java)
        // The inherited headers go with the swatches payload, and the method returns before any
        // response arrives.
        sugarApi.addSwatchesItemToCart(headers,request).enqueue(SwatchesAddToCartCallback(sugarNetworkLiveData, ProductAddToCartResponse::class.java))
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
