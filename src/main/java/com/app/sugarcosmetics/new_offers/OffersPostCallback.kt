/*
 * Delivers the result of the offers request made by OffersPostRepository into its LiveData, using
 * the same value for success and failure.
 */
package com.app.sugarcosmetics.new_offers

import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OffersPostCallback(private val liveData: SugarNetworkLiveData<ResponseDTO>, clazz: Class<ResponseDTO>): SugarCallback<ResponseDTO>(clazz) {
    /**
     * A failure is posted exactly like a success, so callers must inspect the object.
     */
    override fun fail(dto: ResponseDTO?) {
        liveData.value = dto
    }

    override fun response(dto: ResponseDTO?) {
        liveData.value = dto
    }
}
