/*
 * Fetches the category data through SugarApi.getCategories and hands it back as LiveData. The
 * request needs no argument because its Request type is Void, and resourcePath reports
 * "appconfig".
 */
package com.app.sugarcosmetics.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class AppConfigCategoryRequest : BaseRequest<Void, CategoryResponse>() {

    override fun request(): LiveData<CategoryResponse> {
        // Each call makes a new LiveData and a new network call, so observers of an earlier result
        // never get later ones.
        val liveData = SugarNetworkLiveData<CategoryResponse>()

        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
                .getCategories(headers)
                .enqueue(CategoryCallback(liveData, CategoryResponse::class.java))

        return liveData
    }

    override fun resourcePath(): String {
        return "appconfig"
    }

}
