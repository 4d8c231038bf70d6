/*
 * Network callback that writes the cancel-reasons result into the given live data.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CancelReasonsCallback(
    private val data: SugarNetworkLiveData<CancelReasonsResponse>,
    clazz: Class<CancelReasonsResponse>
) :
    SugarCallback<CancelReasonsResponse>(clazz) {
    override fun response(response: CancelReasonsResponse?) {
        data.value = response
    }

    /**
     * Failure writes to the same live data as success, so observers must tell the two apart from
     * the response itself, which may be null.
     */
    override fun fail(response: CancelReasonsResponse?) {
        data.value = response
    }
}
