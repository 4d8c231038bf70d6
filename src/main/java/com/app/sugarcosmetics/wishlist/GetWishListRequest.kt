/*
 * Fetches the wishlist asynchronously: it builds a lenient SugarApi service, enqueues getWishlist
 * with the inherited headers, and hands back a LiveData that GetWishListCallback fills once the
 * call completes.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class GetWishListRequest : TypedRequest<SugarRequest, GetWishListResponse>() {
    override fun resourcePath(): String = "wishlist"

    override fun request(request: SugarRequest): LiveData<GetWishListResponse> {
        val response = SugarNetworkLiveData<GetWishListResponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java)
                .getWishlist(headers, request)
                .enqueue(GetWishListCallback(response, GetWishListResponse::class.java))
        // Returned before the call finishes, so it stays empty until the callback sets a value,
        // failure included.
        return response
    }

}
