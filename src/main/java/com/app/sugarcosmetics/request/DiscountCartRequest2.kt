/*
 * Sends a Discount to SugarApi.removePromotionCode with the session header, which is null when
 * there is no session token. It returns LiveData that CartDiscountCallback fills with the
 * resulting CartDetailResponse or with the failure body.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DiscountCartRequest2 : TypedRequest<Discount, CartDetailResponse>() {

    override fun request(request: Discount): LiveData<CartDetailResponse> {
        // The LiveData is returned before the call finishes. It gets a value only once the
        // callback assigns one.
        val liveData = SugarNetworkLiveData<CartDetailResponse>()

        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .removePromotionCode(headers, request)
                .enqueue(CartDiscountCallback(liveData, CartDetailResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "cart"
    }

}
