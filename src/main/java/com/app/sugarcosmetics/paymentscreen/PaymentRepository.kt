/*
 * Sends a Paytm payment response to the server for checksum verification and hands back the
 * placed-order details as LiveData, which the enqueued callback fills once the call completes.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PaymentRepository : BaseRequest<PaytmResponse, PlacedOrderDetailsResponse>() {
    /**
     * Passed to createLenientService together with this repository.
     */
    override fun resourcePath(): String {
        return "payments"
    }

    override fun request(request: PaytmResponse): LiveData<PlacedOrderDetailsResponse> {

        // Created before the call and returned at once, so the caller can observe it while the
        // enqueued request fills it later through PlacedOrderResponseCallback.
        val networkLiveData = SugarNetworkLiveData<PlacedOrderDetailsResponse>()

        // Any exception while building the service or enqueueing is printed and swallowed, so the
        // returned LiveData then gets no value from this request.
        try {
            NetworkClient.createLenientService(this, SugarApi::class.java).verifyChecksumPaytm(headers, request).enqueue(PlacedOrderResponseCallback(networkLiveData, PlacedOrderDetailsResponse::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return networkLiveData
    }
}
