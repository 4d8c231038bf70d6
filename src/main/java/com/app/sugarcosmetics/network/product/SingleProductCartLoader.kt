/*
 * Adds one plain product to the cart. It queues the call and returns a new LiveData that
 * SingleProductCallback fills later. Every invocation creates its own LiveData, so repeated calls
 * send separate requests.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SingleProductCartLoader : TypedRequest<SingleProduct,ProductAddToCartResponse>() {
    override fun request(request: SingleProduct): LiveData<ProductAddToCartResponse> {
        val sugarNetworkLiveData= SugarNetworkLiveData<ProductAddToCartResponse>()
        val sugarApi=NetworkClient.createLenientService(this,SugarApi::class.java)
        // The inherited headers go with the single-product payload, and the method returns before
        // the server replies.
        sugarApi.addSingleItemToCart(headers,request).enqueue(SingleProductCallback(sugarNetworkLiveData,ProductAddToCartResponse::class.java))
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "cart"
    }
}
