/*
 * Fetches categories with headers only, as the Void type argument shows, and returns live data
 * that CategoryV2Callback fills later.
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.category.CategoryV2Response
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CategoryV2Request : BaseRequest<Void, CategoryV2Response>() {

    /**
     * A new service and a new live data are made per call, so repeated calls issue independent
     * requests.
     */
    override fun request(): LiveData<CategoryV2Response> {
        return SugarNetworkLiveData<CategoryV2Response>().also {
            val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
            sugarApi.getCategoriesV2(headers).enqueue(CategoryV2Callback(it, CategoryV2Response::class.java))
        }
    }

    override fun resourcePath(): String {
        return "appconfig"
    }
}
