/*
 * Passes the category fetch result into the LiveData owned by the request. Both fail and response
 * assign the received body, which may be null, as the value.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CategoryCallback internal constructor(data: SugarNetworkLiveData<CategoryResponse>, responseClass: Class<CategoryResponse>) : SugarCallback<CategoryResponse>(responseClass) {
    private val liveData: SugarNetworkLiveData<CategoryResponse>

    init {
        this.liveData = data
    }

    public override fun fail(response: CategoryResponse?) {
        // Assigning value calls LiveData.setValue, which has to run on the main thread.
        liveData.value = response
    }

    override fun response(response: CategoryResponse?) {
        liveData.value = response
    }
}
