/*
 * Starts the draft-order call that returns a checksum for a DraftOrder and hands back a LiveData
 * that CheckSumCallback fills when the response arrives.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CheckSumRequest : TypedRequest<DraftOrder, CheckSumResponse>() {
    override fun request(request: DraftOrder): LiveData<CheckSumResponse> {
        val liveData = SugarNetworkLiveData<CheckSumResponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java)
            .draftOrderWithChecksum(headers, request)
            .enqueue(CheckSumCallback(liveData, CheckSumResponse::class.java))

        // The LiveData comes back before the enqueued call finishes, so its value stays unset
        // until the callback fires; callers must observe it rather than read it at once.
        return liveData
    }

    override fun resourcePath() = "orders"
}
