/*
 * Delivers the result of the authenticated offers request, success or failure, into the LiveData
 * that OffersRepository.request returned.
 */
package com.app.sugarcosmetics.new_offers

import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OffersListCallback(
    private val liveData: SugarNetworkLiveData<ResponseDTO>,
    clazz: Class<ResponseDTO>
): SugarCallback<ResponseDTO>(clazz) {
    /**
     * Failures and successes land in the same LiveData, possibly as null.
     */
    override fun fail(`object`: ResponseDTO?) {
        liveData.value = `object`
    }

    override fun response(`object`: ResponseDTO?) {
        liveData.value = `object`
    }

}
