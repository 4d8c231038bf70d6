/*
 * Sends a DraftOrder to the createRazorpayDraftOrder endpoint and returns a LiveData that
 * RazorpayDraftCallback sets once the asynchronous response arrives.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RazorpayDraftRequest : TypedRequest<DraftOrder, RazorpayDraftOrderResponse>() {

    override fun request(request: DraftOrder): LiveData<RazorpayDraftOrderResponse> {
        val liveData = SugarNetworkLiveData<RazorpayDraftOrderResponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java)
            .createRazorpayDraftOrder(headers, request)
            .enqueue(RazorpayDraftCallback(liveData, RazorpayDraftOrderResponse::class.java))

        // Returned before the enqueued call finishes, so the value stays unset until the callback
        // runs, and each call gives a new LiveData.
        return liveData
    }

    override fun resourcePath() = "orders"
}
