/*
 * Verifies a guest order's OTP and returns live data that PlacedOrderDetailsCallback fills with
 * the placed-order details once the asynchronous call finishes.
 */
package com.app.sugarcosmetics.guest_checkout.requests

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GuestOtpVerifyRequest : BaseRequest<GuestVerifyOtp, PlacedOrderDetailsResponse>() {

    override fun request(request: GuestVerifyOtp): LiveData<PlacedOrderDetailsResponse> {
        val liveData = SugarNetworkLiveData<PlacedOrderDetailsResponse>()
        // The token comes from the request's own orderData, so it is null whenever orderData is
        // null, and the whole GuestVerifyOtp is still sent as the second argument.
        NetworkClient.createLenientService(this, SugarApi::class.java).verifyGuestOrderOtp(request.orderData?.token, request)
            .enqueue(PlacedOrderDetailsCallback(liveData, PlacedOrderDetailsResponse::class.java))
        // The returned live data stays empty until the queued call completes.
        return liveData
    }


    override fun resourcePath(): String {
        return "users"
    }
}
