/*
 * Sends a ProductWithSwatches to SugarApi.updateItemWithSwatchesInCart and returns LiveData for
 * the updated cart. CartNullFailCallback turns any failure into a null value, so observers should
 * check for null before reading the cart.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ProductSwatchesUpdateRequest : TypedRequest<ProductWithSwatches, CartDetailResponse>() {

    override fun request(request: ProductWithSwatches): LiveData<CartDetailResponse> {
        // The LiveData is returned at once, and its value appears only when the enqueued call
        // reports back.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()
        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .updateItemWithSwatchesInCart(headers, request)
                .enqueue(CartNullFailCallback(liveData, CartDetailResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
