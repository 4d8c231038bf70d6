/*
 * Sends a ProductWithGiftCard to SugarApi.updateItemWithGiftCardInCart with the session header and
 * returns LiveData. CartGiftCardCallback later fills it with the updated cart, or with whatever
 * body arrives on failure.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GiftCardCartRequest : TypedRequest<ProductWithGiftCard, CartDetailResponse>() {

    override fun request(request: ProductWithGiftCard): LiveData<CartDetailResponse> {
        // A new LiveData is made for each call and returned at once. Until the enqueued call
        // completes, observers receive nothing.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()

        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .updateItemWithGiftCardInCart(headers, request)
                .enqueue(CartGiftCardCallback(liveData, CartDetailResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
