/*
 * Runs a blocking search call: it builds a SugarApi service for baseUrl, sends the Query with an
 * authorization header, and returns the parsed body. Any exception, including a network failure,
 * prints its stack trace and returns null. A response without a body also returns null.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest

class SearchRemoteDataSource : BaseRequest<Query, SearchResponse>() {
    override fun requestWithOutReactive(request: Query): SearchResponse? {
        try {
            val api = NetworkClient.createServiceForUrl(baseUrl, SugarApi::class.java)
            val headers = headers
            if (headers != null) {
                return api.searchV2(headers, request).execute().body()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The system property sugar.search.base overrides the base URL; without it, a fixed default
     * address is used.
     */
    override val baseUrl: String
        get() = System.getProperty("sugar.search.base", "https://YOUR_SEARCHTAP_APP_ID-fast.searchtap.net/")

    override val headers: String?
        get() = "Bearer YOUR_SEARCHTAP_API_TOKEN"
}
