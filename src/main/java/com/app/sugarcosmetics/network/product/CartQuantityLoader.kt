/*
 * Starts an asynchronous cart-count call and returns a LiveData that CartQuantityCallback fills
 * when the result arrives. Each call builds its own LiveData and service, so results of separate
 * calls never mix. The returned LiveData holds no value until the callback runs.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartQuantityLoader : TypedRequest<CartQuantity, CartQuantityResponse>() {

    override fun request(request: CartQuantity): LiveData<CartQuantityResponse> {
        val sugarNetworkLiveData = SugarNetworkLiveData<CartQuantityResponse>()
        val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        // The inherited headers go out with the request, and enqueue returns at once, so the
        // result reaches callers only through the LiveData.
        sugarApi.cartCount(headers, request).enqueue(CartQuantityCallback(sugarNetworkLiveData, CartQuantityResponse::class.java))
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "cart"
    }
}
