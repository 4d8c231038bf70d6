/*
 * Completes a guest order after payment. The verify body goes to the complete-guest-order endpoint
 * with its token passed as a separate argument, and PaymentPlacedOrderCallback publishes the
 * placed-order reply into the returned LiveData.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayGuestVerifySignatureResbody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GuestPaymentVerifyRepository : BaseRequest<RazorpayGuestVerifySignatureResbody, PlacedOrderDetailsResponse>() {
    override fun resourcePath(): String {
        return "orders"
    }

    override fun request(request: RazorpayGuestVerifySignatureResbody): LiveData<PlacedOrderDetailsResponse> {
        val responseData = SugarNetworkLiveData<PlacedOrderDetailsResponse>()
        try {
            // Service creation is inside the try as well, so a failure here is only printed and
            // the caller gets a LiveData that never receives a value.
            val service = NetworkClient.createLenientService(this, SugarApi::class.java)
            val call = service.completeGuestOrder(request.token, request)
            call.enqueue(PaymentPlacedOrderCallback(responseData, PlacedOrderDetailsResponse::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return responseData
    }
}
