/*
 * Passes a SugarCallback's outcome into a SugarNetworkLiveData. The success and failure paths both
 * store their Offers object as the new value, so observers receive success and error bodies
 * through the same value.
 */
package com.app.sugarcosmetics.offers

import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OffersLiveDataCallback(
    private val liveData: SugarNetworkLiveData<Offers>,
     offersClass: Class<Offers>
) : SugarCallback<Offers>(offersClass) {


    override fun response(responseObject: Offers?) {
        liveData.value = responseObject
    }


    /**
     * Error bodies are stored exactly like successful ones, not wrapped or marked.
     */
    override fun fail(errorObject: Offers?) {
        liveData.value = errorObject
    }

}
