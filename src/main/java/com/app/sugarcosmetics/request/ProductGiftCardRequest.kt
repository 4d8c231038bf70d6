/*
 * Removes an item with a gift card from the cart through an enqueued call. It returns live data
 * that ProductGiftCardCallback fills with the updated cart.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ProductGiftCardRequest : TypedRequest<ProductWithGiftCard, CartDetailResponse>() {
    /**
     * The live data and the service are created fresh per call, and the returned value stays empty
     * until the callback runs.
     */
    override fun request(request: ProductWithGiftCard): LiveData<CartDetailResponse> =
            SugarNetworkLiveData<CartDetailResponse>().also {
                NetworkClient.createLenientService(this,
                        SugarApi::class.java).removeItemWithGiftCardFromCart(headers, request).
                enqueue(ProductGiftCardCallback(it, CartDetailResponse::class.java))
            }

    override fun resourcePath(): String= "cart"
}
