/*
 * Sends a SingleProduct to SugarApi.removeItemFromCart with the session header. It returns
 * LiveData that CartSingleProductCallback sets to the resulting cart, or to whatever body arrives
 * on failure.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SingleProductCartRequest : TypedRequest<SingleProduct, CartDetailResponse>() {

    override fun request(request: SingleProduct): LiveData<CartDetailResponse> {
        // A new LiveData is created for each call and returned before the enqueued request
        // finishes, so it starts without a value.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()

        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)

                .removeItemFromCart(headers, request)
                .enqueue(CartSingleProductCallback(liveData, CartDetailResponse::class.java))
        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
