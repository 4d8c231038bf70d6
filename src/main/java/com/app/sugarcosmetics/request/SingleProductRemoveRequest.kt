/*
 * Sends a SingleProduct to SugarApi.updateItemInCart with the session header and returns LiveData.
 * CartPlainCallback sets it to the updated cart, or to the received body on failure.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SingleProductRemoveRequest : TypedRequest<SingleProduct, CartDetailResponse>() {

    override fun request(request: SingleProduct): LiveData<CartDetailResponse> {
        // The LiveData is returned at once, and the callback gives it a value only when the call
        // completes.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()
        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .updateItemInCart(headers, request)
                .enqueue(CartPlainCallback(liveData, CartDetailResponse::class.java))
        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
