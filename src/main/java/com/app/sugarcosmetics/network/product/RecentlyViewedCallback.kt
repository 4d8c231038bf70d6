/*
 * Publishes the result of the logged-in recently-viewed call into the LiveData that
 * RecentlyViewedLoader returned, whether the call failed or succeeded.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RecentlyViewedCallback(
        private val sugarNetworkLiveData: SugarNetworkLiveData<RecentlyViewedProductResponse>,
        clazz: Class<RecentlyViewedProductResponse>
) : SugarCallback<RecentlyViewedProductResponse>(clazz){
    /**
     * Failure publishes the same response type as success, so observers must read the response
     * itself, and a null is published as null.
     */
    override fun fail(response: RecentlyViewedProductResponse?) {
        sugarNetworkLiveData.value = response
    }

    override fun response(response: RecentlyViewedProductResponse?) {
        sugarNetworkLiveData.value = response
    }

}
