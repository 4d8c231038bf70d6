/*
 * Sends a DraftOrder to the draftOrderV2 endpoint and returns a LiveData that PlacedOrderCallback
 * sets when the response arrives. The LiveData is returned empty before the call completes.
 * resourcePath gives "orders", the same value that CheckSumRequest and RazorpayDraftRequest
 * return.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PlaceOrderRequest : TypedRequest<DraftOrder, PlacedOrderDetailsResponse>() {
    override fun request(request: DraftOrder): LiveData<PlacedOrderDetailsResponse> {
        val liveData = SugarNetworkLiveData<PlacedOrderDetailsResponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java)
            .draftOrderV2(headers, request)
            .enqueue(PlacedOrderCallback(liveData, PlacedOrderDetailsResponse::class.java))

        return liveData
    }

    override fun resourcePath() = "orders"
}
