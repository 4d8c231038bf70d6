/*
 * Passes search outcomes to LiveData. Success and failure both set the value, so observers get the
 * response, possibly null, and cannot tell the two outcomes apart from this callback alone.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SearchResultCallback(val liveData: SugarNetworkLiveData<PostSearchResponse>,
        clazz: Class<PostSearchResponse>
    ) : SugarCallback<PostSearchResponse>(clazz) {

    override fun response(response:PostSearchResponse?) {
        liveData.value = response
    }

    override fun fail(response: PostSearchResponse?) {
        liveData.value=response
    }
}
