/*
 * Sends a RemoveGWPProduct to SugarApi.removeGwpProductFromCart with the session header. It
 * returns LiveData that CartRemoveGwpCallback fills with the resulting CartDetailResponse, or with
 * the body received on failure.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RemoveGwpRequest : TypedRequest<RemoveGWPProduct, CartDetailResponse>() {

    override fun request(request: RemoveGWPProduct): LiveData<CartDetailResponse> {
        // The LiveData is fresh for each call and is returned before the request completes. The
        // callback sets its value later.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()

        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .removeGwpProductFromCart(headers, request)
                .enqueue(CartRemoveGwpCallback(liveData, CartDetailResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
