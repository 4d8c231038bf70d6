/*
 * Sends a ProductWithSwatches to SugarApi.removeItemWithSwatchesFromCart with the session header.
 * It returns LiveData that CartAddCallback sets to the returned cart on success, or to the
 * received body on failure.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ProductSwatchesCartRequest : TypedRequest<ProductWithSwatches, CartDetailResponse>() {

    override fun request(request: ProductWithSwatches): LiveData<CartDetailResponse> {
        // Each call gets its own LiveData and its own enqueued call, so repeated calls do not
        // share results.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()

        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .removeItemWithSwatchesFromCart(headers, request)
                .enqueue(CartAddCallback(liveData, CartDetailResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }


}
