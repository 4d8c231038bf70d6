/*
 * Fetches recently viewed products for a string argument. The endpoint depends on whether a
 * session token is stored: a customer-specific call with a token, a general call without one.
 * Exactly one call is queued per invocation, and both callbacks publish into the same fresh
 * LiveData. Callers therefore observe one stream whichever path was taken.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RecentlyViewedLoader : BaseRequest<String, RecentlyViewedProductResponse>() {
    override fun request(request: String): LiveData<RecentlyViewedProductResponse> {
        val sugarNetworkLiveData = SugarNetworkLiveData<RecentlyViewedProductResponse>()
        val sugarApi = NetworkClient
                .createLenientService(this, SugarApi::class.java)

        // The token is read at request time, so logging in or out between calls changes which
        // endpoint the next call uses.
        if (SessionManager.getSessionToken() != null) {
            sugarApi.getRecentlyViewedProductsForCustomer(headers, request).enqueue(RecentlyViewedCallback(sugarNetworkLiveData, RecentlyViewedProductResponse::class.java))
        } else {
            // Without a token, the same string and inherited headers go to the general endpoint,
            // and RecentlyViewedFallbackCallback handles the reply.
            sugarApi.getRecentlyViewedProducts(headers, request).enqueue(RecentlyViewedFallbackCallback(sugarNetworkLiveData, RecentlyViewedProductResponse::class.java))
        }
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "products"
    }
}
