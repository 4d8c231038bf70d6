/*
 * Sends a list of bulk-buy products to the cart endpoint and returns the server's answer as
 * LiveData. request builds a lenient SugarApi service and passes the inherited headers as token,
 * plus the session token and device id from SessionManager. It then enqueues the call with a
 * LiveDataCallback, which writes both success and failure results into the returned
 * SugarNetworkLiveData.
 */
package com.app.sugarcosmetics.collections

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class BulkAddToCartRequest : BaseRequest<ArrayList<SingleBulkBuyProduct>, SugarResponse>() {
    override fun request(request: ArrayList<SingleBulkBuyProduct>): LiveData<SugarResponse> {
        val liveData =
            SugarNetworkLiveData<SugarResponse>()
        // The first parameter of the call keeps its default value
        NetworkClient.createLenientService(this, SugarApi::class.java)
            .addBulkItemToCart2(
                token = headers,
                customer_id = SessionManager.getSessionToken(),
                device_id = SessionManager.getDeviceId(),
                bulkSingleProduct = request
            )
            .enqueue(LiveDataCallback(liveData, SugarResponse::class.java))
        // The LiveData is returned before the enqueued call completes, so observers see a value
        // only once the callback sets it.
        return liveData
    }

    override fun resourcePath(): String {
        return ""
    }
}
