/*
 * Publishes the outcome of posting a recently viewed product into the LiveData that
 * RecentlyViewedRequestLoader returned.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class RecentlyViewedRequestCallback(
        private val sugarNetworkLiveData: SugarNetworkLiveData<SugarResponse>,
        clazz: Class<SugarResponse>
) : SugarCallback<SugarResponse>(clazz){
    /**
     * On failure the response is passed through unchanged, so observers must check it themselves;
     * a null arrives as null.
     */
    override fun fail(response: SugarResponse?) {
        sugarNetworkLiveData.value = response
    }

    override fun response(response: SugarResponse?) {
        sugarNetworkLiveData.value = response
    }
}
