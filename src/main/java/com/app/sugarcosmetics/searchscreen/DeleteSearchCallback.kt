/*
 * Passes the delete-search reply into the given SugarNetworkLiveData unchanged, whether the
 * callback reports a failure or a success, so observers must tell the two apart from the value
 * itself.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteSearchCallback(
    private val liveData: SugarNetworkLiveData<DeleteSearchResponse>,
    responseClass: Class<DeleteSearchResponse>
    ) : SugarCallback<DeleteSearchResponse>(responseClass) {

    override fun fail(response: DeleteSearchResponse?) {
        liveData.setValue(response)
    }

    override fun response(response: DeleteSearchResponse?) {
        liveData.setValue(response)
    }
}
