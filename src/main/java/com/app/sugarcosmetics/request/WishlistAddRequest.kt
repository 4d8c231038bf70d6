/*
 * Sends a WishListProductWithSwatches to SugarApi.addSwatchesProductToWishlist with the session
 * header and returns LiveData of the plain SugarResponse. WishlistCallback sets that value whether
 * the call succeeds or fails, and resourcePath reports "wishlist".
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class WishlistAddRequest : TypedRequest<WishListProductWithSwatches, SugarResponse>() {

    override fun request(request: WishListProductWithSwatches): LiveData<SugarResponse> {
        // The LiveData is returned before the call finishes, so observers see nothing until the
        // callback assigns a value.
        val liveData = SugarNetworkLiveData<SugarResponse>()

        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .addSwatchesProductToWishlist(headers, request)
                .enqueue(WishlistCallback(liveData, SugarResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "wishlist"
    }


}
