/*
 * Sends a RemoveOOS body to the add-multiple-items-to-wishlist endpoint. It returns live data that
 * CartDetailCallback fills with a cart detail response.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RemoveOosRequest : TypedRequest<RemoveOOS, CartDetailResponse>() {
    /**
     * The result arrives asynchronously. The returned live data is new per call and stays empty
     * until the callback runs.
     */
    override fun request(request: RemoveOOS): LiveData<CartDetailResponse> {
        return SugarNetworkLiveData<CartDetailResponse>().also {
            val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
            sugarApi.addMultipleItemsToWishlist(headers, request).enqueue(CartDetailCallback(it, CartDetailResponse::class.java))
        }

    }

    override fun resourcePath(): String {
        return "wishlist"
    }
}
