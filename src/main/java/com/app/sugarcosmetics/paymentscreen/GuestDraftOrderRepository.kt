/*
 * Creates a draft order for a guest checkout. The guest order goes to the draft endpoint with its
 * token passed as a separate argument, and RazorpayDraftOrderCallback publishes the reply into the
 * returned LiveData.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GuestDraftOrderRepository : BaseRequest<GuestDraftOrder, RazorpayDraftOrderResponse>() {


    override fun request(request: GuestDraftOrder): LiveData<RazorpayDraftOrderResponse> {
        val responseData = SugarNetworkLiveData<RazorpayDraftOrderResponse>()
        val service = NetworkClient.createLenientService(this, SugarApi::class.java)
        // The token is taken from the request and passed alongside the whole request body.
        val call = service.draftGuestOrder(request.token, request)
        call.enqueue(
            RazorpayDraftOrderCallback(
                responseData,
                RazorpayDraftOrderResponse::class.java
            )
        )
        // Returned before the reply arrives; with no try block, any exception while building or
        // enqueuing the call reaches the caller.
        return responseData
    }

    override fun resourcePath(): String {
        return "orders"
    }
}
