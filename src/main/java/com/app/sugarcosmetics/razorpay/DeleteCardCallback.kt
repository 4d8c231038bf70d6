/*
 * Writes the delete-card reply into the given live data on both success and failure. Observers
 * therefore see either outcome, possibly null, and must tell them apart themselves.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteCardCallback(
    private val liveData:SugarNetworkLiveData<DeleteCardResponse>,
    clazz: Class<DeleteCardResponse>)
    : SugarCallback<DeleteCardResponse>(clazz){
    override fun fail(response: DeleteCardResponse?) {
        liveData.value = response
    }

    override fun response(response: DeleteCardResponse?) {
        liveData.value = response
    }
}
