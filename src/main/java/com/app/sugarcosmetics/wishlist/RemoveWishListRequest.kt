/*
 * Removes a wishlist entry asynchronously by sending the given WishList through removeWishlist on
 * a lenient SugarApi service, with the inherited headers, and exposing the eventual result as
 * LiveData.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RemoveWishListRequest : TypedRequest<WishList, RemoveWishListResponse>() {
    override fun resourcePath(): String = "wishlist"

    override fun request(request: WishList): LiveData<RemoveWishListResponse> {
        val response = SugarNetworkLiveData<RemoveWishListResponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java)
                .removeWishlist(headers,request)
                .enqueue(RemoveWishListCallback(response, RemoveWishListResponse::class.java))
        return response
    }

}
