/*
 * Loads the home page synchronously, paging with the customer's limit and offset. The parsed body
 * comes back through a holder that HomeMainCallback writes.
 */
package com.app.sugarcosmetics.request

import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.network.util.handleResponse
import kotlin.jvm.internal.Ref

class CustomerHomeRequest : TypedRequest<Customer, HomeMainResponseBodyV2>() {
    // Blocking call; yields null when the request throws
    override fun requestWithOutReactive(request: Customer): HomeMainResponseBodyV2? {
        // The holder starts at null and only the callback writes into it.
        val result = Ref.ObjectRef<HomeMainResponseBodyV2?>()
        try {
            val sugarApi: SugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
            val map = java.util.HashMap<String, String>()
            // Paging values go as query strings: a limit of 10 and an offset of 20 become "10" and
            // "20".
            map["limit"] = request.limit.toString()
            map["offset"] = request.offset.toString()
            val response = sugarApi.homepageV2(headers, request, map).execute()
            // onError also stores a body, so a non-null result does not by itself mean success.
            response.handleResponse(HomeMainCallback(result, HomeMainResponseBodyV2::class.java))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result.element
    }

    override fun resourcePath(): String =
        "appconfig"
}
