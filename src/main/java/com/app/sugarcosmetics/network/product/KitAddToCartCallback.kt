/*
 * Relays the outcome of a kit add-to-cart call into the LiveData that KitCartLoader returned to
 * its caller.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class KitAddToCartCallback(private val sugarNetworkLiveData: SugarNetworkLiveData<ProductAddToCartResponse>,
                           clazz: Class<ProductAddToCartResponse>
)
: SugarCallback<ProductAddToCartResponse>(clazz){
    /**
     * Publishing is identical on failure, so observers must examine the response content to see
     * whether the call succeeded; a null is published unchanged.
     */
    override fun fail(response: ProductAddToCartResponse?) {
        sugarNetworkLiveData.value=response
    }

    override fun response(response: ProductAddToCartResponse?) {
        sugarNetworkLiveData.value=response
    }

}
