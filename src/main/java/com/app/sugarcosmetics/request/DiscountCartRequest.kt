/*
 * Applies a promotion code to the cart asynchronously. It returns live data that
 * DiscountCartCallback later fills with the updated cart or an error body.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DiscountCartRequest : TypedRequest<Discount, CartDetailResponse>() {

    /**
     * Each call creates its own live data, so observe the one returned.
     */
    override fun request(request: Discount): LiveData<CartDetailResponse> = SugarNetworkLiveData<CartDetailResponse>().also {
        NetworkClient.createLenientService(this, SugarApi::class.java)
                .applyPromotionCode(headers, request)
                .enqueue(DiscountCartCallback(it, CartDetailResponse::class.java))
    }

    override fun resourcePath(): String =
            "cart"
}
