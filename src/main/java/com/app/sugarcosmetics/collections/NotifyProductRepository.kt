/*
 * Sends a NotifyProduct request and exposes the reply as LiveData, under the resource path
 * "notify-product". request creates an empty SugarNetworkLiveData, enqueues the call on a lenient
 * SugarApi service built with this repository and its headers, and returns the LiveData at once.
 * NotifyProductCallback fills that LiveData when the call completes.
 */
package com.app.sugarcosmetics.collections

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class NotifyProductRepository : TypedRequest<NotifyProduct, NotifyProductResponse>() {
    override fun request(request: NotifyProduct): LiveData<NotifyProductResponse> {
        val liveData = SugarNetworkLiveData<NotifyProductResponse>()

        NetworkClient.createLenientService(this, SugarApi::class.java)
                .notifyProduct(headers, request)
                .enqueue(NotifyProductCallback(liveData, NotifyProductResponse::class.java))
        return liveData
    }

    override fun resourcePath(): String {
        return "notify-product"
    }
}
