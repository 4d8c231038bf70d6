/*
 * Adds a kit product to the wishlist asynchronously and returns live data that WishListKitCallback
 * sets once the call completes.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class WishListKitRequest : TypedRequest<WishListProductWithKit, SugarResponse>() {

    /**
     * The live data is empty on return, so observe this returned instance for the result.
     */
    override fun request(request: WishListProductWithKit): LiveData<SugarResponse> = SugarNetworkLiveData<SugarResponse>().also {
        NetworkClient.createLenientService(this, SugarApi::class.java).
        addKitProductToWishlist(headers,request).enqueue(WishListKitCallback(it, SugarResponse::class.java))
    }

    override fun resourcePath(): String = "wishlist"
}
