/*
 * Adds to the wishlist asynchronously by posting a nullable WishList through addWishlist on a
 * lenient SugarApi service and returning a LiveData that WishListCallback later fills.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class WishListRequest : BaseRequest<WishList?, WishListResponse>() {
    override fun resourcePath(): String = "wishlist"

    /**
     * Unlike the get and remove requests, this extends BaseRequest and accepts null, which is
     * forwarded unchanged to addWishlist.
     */
    override fun request(list: WishList?): LiveData<WishListResponse> {
        val response = SugarNetworkLiveData<WishListResponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java)
                .addWishlist(headers, list)
                .enqueue(WishListCallback(response, WishListResponse::class.java))
        return response
    }

}
