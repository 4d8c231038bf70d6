/*
 * Publishes a pincode lookup result into the LiveData that PincodeLoader returned, treating
 * failure and success alike.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class PincodeResponseCallback(
        private val sugarNetworkLiveData: SugarNetworkLiveData<SugarResponse>,
        clazz: Class<SugarResponse>
) : SugarCallback<SugarResponse>(clazz){
    /**
     * On failure the response is published unchanged, so observers must inspect it; a null reaches
     * them as null.
     */
    override fun fail(response: SugarResponse?) {
        sugarNetworkLiveData.value = response
    }

    override fun response(response: SugarResponse?) {
        sugarNetworkLiveData.value = response
    }
}
