/*
 * Delivers the category response to its live data and treats success and failure alike. Observers
 * may therefore receive an error body or null.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.category.CategoryV2Response
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CategoryV2Callback internal constructor(
    private val liveData: SugarNetworkLiveData<CategoryV2Response>,
    clazz: Class<CategoryV2Response>
) : SugarCallback<CategoryV2Response>(clazz) {

    override fun response(response: CategoryV2Response?) {
        liveData.value = response
    }

    override fun fail(response: CategoryV2Response?) {
        liveData.value = response
    }

}
