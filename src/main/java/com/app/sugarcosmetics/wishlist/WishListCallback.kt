/*
 * Delivers the add-to-wishlist result to a SugarNetworkLiveData, treating failure and success
 * alike by storing whatever body was handed over, possibly null.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class WishListCallback(internal val liveData: SugarNetworkLiveData<WishListResponse>, responseClass: Class<WishListResponse>) : SugarCallback<WishListResponse>(responseClass) {
    override fun fail(response: WishListResponse?) {
        // setValue requires the main thread.
        liveData.value = response
    }

    override fun response(response: WishListResponse?) {
        liveData.value = response
    }

}
