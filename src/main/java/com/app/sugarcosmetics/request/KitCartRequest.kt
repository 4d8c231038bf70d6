/*
 * Sends a ProductWithKit to SugarApi.updateItemWithKitInCart and returns LiveData for the updated
 * cart. Because CartClearFailCallback is used, a failed call leaves null rather than an error
 * body.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class KitCartRequest : TypedRequest<ProductWithKit, CartDetailResponse>() {


    override fun request(request: ProductWithKit): LiveData<CartDetailResponse> {
        // The LiveData is returned before the network call finishes. Its value is set only by the
        // callback.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()


        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .updateItemWithKitInCart(headers, request)
                .enqueue(CartClearFailCallback(liveData, CartDetailResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
