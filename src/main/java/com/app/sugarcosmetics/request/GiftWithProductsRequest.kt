/*
 * Applies a gwp offer to the cart through an enqueued call and returns live data that
 * GiftWithProductsCallback sets when the call finishes.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GiftWithProductsRequest : TypedRequest<GiftWithProducts, CartDetailResponse>() {

    /**
     * Returns immediately with an empty live data, and the cart value arrives only through the
     * callback.
     */
    override fun request(request: GiftWithProducts): LiveData<CartDetailResponse> = SugarNetworkLiveData<CartDetailResponse>().also {
        NetworkClient.createLenientService(this, SugarApi::class.java)
                .applyGwpOffer(headers, request).enqueue(GiftWithProductsCallback(it, CartDetailResponse::class.java))
    }

    override fun resourcePath(): String ="cart"
}
