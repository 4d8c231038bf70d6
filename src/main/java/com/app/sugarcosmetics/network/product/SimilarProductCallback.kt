/*
 * Relays the result of a similar-products-by-handle call into the LiveData that
 * SimilarProductLoader returned to its caller.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SimilarProductCallback(
        private val sugarNetworkLiveData: SugarNetworkLiveData<SimilarProductResponse>,
        clazz: Class<SimilarProductResponse>
) : SugarCallback<SimilarProductResponse>(clazz){
    /**
     * Failure publishes the same response type as success, so observers must check the response; a
     * null is passed through.
     */
    override fun fail(response: SimilarProductResponse?) {
        sugarNetworkLiveData.value = response
    }

    override fun response(response: SimilarProductResponse?) {
        sugarNetworkLiveData.value = response
    }
}
