/*
 * Sends a RemoveOOS to SugarApi.removeMultipleProductsFromCart and returns LiveData.
 * CartRemoveOosCallback sets it to the returned cart, or to the received body when the call fails.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RemoveOosRequest2 : TypedRequest<RemoveOOS, CartDetailResponse>() {

    override fun request(request: RemoveOOS): LiveData<CartDetailResponse> {
        // The LiveData is returned while the call is still running. Observers get a value only
        // after the callback assigns one.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()

        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .removeMultipleProductsFromCart(headers, request)
                .enqueue(CartRemoveOosCallback(liveData, CartDetailResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
