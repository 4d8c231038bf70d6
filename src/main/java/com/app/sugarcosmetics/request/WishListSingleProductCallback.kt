/*
 * Writes the response of adding one product to the wishlist into its live data, without
 * distinguishing success from failure, null included.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class WishListSingleProductCallback internal constructor(private val liveData: SugarNetworkLiveData<SugarResponse>, clazz: Class<SugarResponse>)
    : SugarCallback<SugarResponse>(clazz) {
    override fun response(response: SugarResponse?) {
        liveData.value = response
    }

    override fun fail(response: SugarResponse?) {
        liveData.value = response
    }

}
