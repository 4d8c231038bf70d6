/*
 * Adds a gift card to the wishlist through an enqueued call and returns live data that
 * SugarResponseCallback fills with the response.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class WishListGiftCardRequest : TypedRequest<WishListGiftCard, SugarResponse>() {
    /**
     * Returns at once, and each call builds its own service and live data.
     */
    override fun request(request: WishListGiftCard): LiveData<SugarResponse> {
        return SugarNetworkLiveData<SugarResponse>().also {
            val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
            sugarApi.addGiftCardToWishlist(headers, request)
                    .enqueue(SugarResponseCallback(it, SugarResponse::class.java))
        }
    }

    override fun resourcePath(): String {
        return "wishlist"
    }
}
