/*
 * Routes the get-wishlist call's outcome into a SugarNetworkLiveData; success and failure both
 * deliver the possibly null body to the same observers.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GetWishListCallback(internal val liveData: SugarNetworkLiveData<GetWishListResponse>, responseClass: Class<GetWishListResponse>) : SugarCallback<GetWishListResponse>(responseClass) {
    override fun fail(response: GetWishListResponse?) {
        // Uses setValue, so this must be invoked on the main thread.
        liveData.value = response
    }

    override fun response(response: GetWishListResponse?) {
        liveData.value = response
    }

}
