/*
 * Verifies a payment signature. The body goes to the verify endpoint along with the inherited
 * headers, and PlacedOrderDetailsCallback publishes the placed-order reply into the LiveData,
 * which is returned at once. Its resource path is payments.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayVerifySignatureResbody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RazorpayVerifyRepository : BaseRequest<RazorpayVerifySignatureResbody, PlacedOrderDetailsResponse>() {
    override fun resourcePath(): String {
        return "payments"
    }

    override fun request(request: RazorpayVerifySignatureResbody): LiveData<PlacedOrderDetailsResponse> {
        val responseData = SugarNetworkLiveData<PlacedOrderDetailsResponse>()
        try {
            val service = NetworkClient.createLenientService(this, SugarApi::class.java)
            // headers comes from BaseRequest, not from the request body, whereas the guest flows
            // pass a token taken from the body.
            val call = service.verifyRazorpaySignature(headers, request)
            call.enqueue(PlacedOrderDetailsCallback(responseData, PlacedOrderDetailsResponse::class.java))
        } catch (e: Exception) {
            // A failure before the call is queued is only printed; the returned LiveData then
            // never receives a value.
            e.printStackTrace()
        }
        return responseData
    }
}
