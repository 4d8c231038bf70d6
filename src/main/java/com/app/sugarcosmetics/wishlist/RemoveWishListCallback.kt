/*
 * Pushes the remove-wishlist call's result into its SugarNetworkLiveData; the failure and success
 * paths are identical, each storing the possibly null body.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RemoveWishListCallback(internal val liveData: SugarNetworkLiveData<RemoveWishListResponse>, responseClass: Class<RemoveWishListResponse>) : SugarCallback<RemoveWishListResponse>(responseClass) {
    override fun fail(response: RemoveWishListResponse?) {
        // Uses setValue, so this must be invoked on the main thread.
        liveData.value = response
    }

    override fun response(response: RemoveWishListResponse?) {
        liveData.value = response
    }

}
