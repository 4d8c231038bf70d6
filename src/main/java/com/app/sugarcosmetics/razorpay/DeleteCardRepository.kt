/*
 * Sends a request to delete saved payment tokens through the lenient API client. It returns live
 * data that DeleteCardCallback fills when the reply arrives.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteCardRepository() :
    TypedRequest<FetchCardRequest, DeleteCardResponse>() {
    override fun request(
        request: FetchCardRequest
    ): SugarNetworkLiveData<DeleteCardResponse> {
        // A new live data per call, so each delete request has its own observable result.
        val dataSet: SugarNetworkLiveData<DeleteCardResponse> = SugarNetworkLiveData()
        val clientApi: SugarApi =
            NetworkClient.createLenientService(this, SugarApi::class.java)
        // If building or enqueuing the call throws, the error is only printed, and the returned
        // live data is never set.
        try {
            // headers comes from the TypedRequest base class.
            val call = clientApi.deleteCustomerPaymentTokens(headers, request)
            call.enqueue(
                DeleteCardCallback(
                    dataSet,
                    DeleteCardResponse::class.java
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Returned at once and still empty. Its value arrives later through the callback.
        return dataSet
    }

    override fun resourcePath(): String {
        // The resource path this request reports; this object is passed to createLenientService
        // above.
        return "payments"
    }
}
