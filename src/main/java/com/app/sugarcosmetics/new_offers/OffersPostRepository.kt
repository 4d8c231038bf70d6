/*
 * Sends an OfferRequest under the "gwp" resource path. Each call builds a LiveData, queues the
 * network call with OffersPostCallback as its result handler, and returns the LiveData before the
 * result arrives.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.new_offer.OfferRequest
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OffersPostRepository : BaseRequest<OfferRequest, ResponseDTO>() {

    override fun resourcePath(): String {
        return "gwp"
    }

    /**
     * Unlike OffersRepository, no headers from headers are sent, only the request body. Each
     * call returns a fresh LiveData.
     */
    override fun request(request: OfferRequest): LiveData<ResponseDTO> {
        val resultLiveData = SugarNetworkLiveData<ResponseDTO>()
        // The whole request is printed to standard output on every call.
        System.out.println(request.toString())
        val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        val body = sugarApi.promotionOfferPage(request)
        // The callback writes the response or failure into resultLiveData asynchronously.
        body.enqueue(
            OffersPostCallback(
                resultLiveData,
                ResponseDTO::class.java
            )
        )
        // The LiveData is still empty here and receives one value when the callback runs.
        return resultLiveData
    }
}
