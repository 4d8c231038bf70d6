/*
 * Sends a cart quantity update asynchronously and hands back live data that CartQuantityCallback
 * fills with the resulting cart.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartQuantityRequest : TypedRequest<CartQuantity, CartDetailResponse>() {

    /**
     * The live data is returned at once with no value. It is set only when the enqueued call
     * reports back, on success or failure.
     */
    override fun request(request: CartQuantity): LiveData<CartDetailResponse> = SugarNetworkLiveData<CartDetailResponse>().also {
        NetworkClient.createLenientService(this, SugarApi::class.java).
        getCartV2(headers,request).enqueue(CartQuantityCallback(it, CartDetailResponse::class.java))
    }

    override fun resourcePath(): String = "cart"
}
