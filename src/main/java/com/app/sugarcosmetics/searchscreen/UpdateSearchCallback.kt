/*
 * Network callback that writes the UpdateSearchResponse into the given live data on both failure
 * and success, so observers get one stream and must inspect the response, which may be null.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class UpdateSearchCallback(private val liveData: SugarNetworkLiveData<UpdateSearchResponse>, responseClass: Class<UpdateSearchResponse>) :
    SugarCallback<UpdateSearchResponse>(responseClass) {
    override fun fail(response: UpdateSearchResponse?) {
        liveData.value = response
    }

    override fun response(response: UpdateSearchResponse?) {
        liveData.value = response
    }
}
