/*
 * Adds a single product to the wishlist through an enqueued call and returns live data that
 * WishListSingleProductCallback fills later.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class WishListSingleProductRequest : TypedRequest<WishListSingleProduct, SugarResponse>() {

    /**
     * Each call makes a new live data, which holds no value until the callback fires.
     */
    override fun request(request: WishListSingleProduct): LiveData<SugarResponse> = SugarNetworkLiveData<SugarResponse>().also {
        NetworkClient.createLenientService(this, SugarApi::class.java).
        addSingleProductToWishlist(headers,request).enqueue(WishListSingleProductCallback(it, SugarResponse::class.java))
    }

    override fun resourcePath(): String ="wishlist"
}
