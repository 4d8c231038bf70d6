package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Api call to get user's saved cards
 */
class FetchSavedCards : TypedRequest<FetchCardRequest, FetchCardMainResponse>() {

    override fun resourcePath(): String {
        // Specify the resource path for the API endpoint
        return "payments"
    }

    /**
     * The live data is returned empty and straight away. The enqueued callback fills it when the
     * call completes, so callers must observe it rather than read a value at once.
     */
    override fun request(request: FetchCardRequest): SugarNetworkLiveData<FetchCardMainResponse> {
        val responseLiveData = SugarNetworkLiveData<FetchCardMainResponse>()

        // Create a service call and deliver the result into the live data
        NetworkClient.createLenientService<SugarApi>(this, SugarApi::class.java)
            .fetchCustomerPaymentTokens(headers, request)
            .enqueue(FetchCardMainCallback(responseLiveData, FetchCardMainResponse::class.java))

        return responseLiveData
    }

}
