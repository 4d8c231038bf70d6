/*
 * Sends an OfferRequest together with the inherited headers under the "gwp" resource path. The
 * response, success or failure, reaches the returned LiveData through OffersListCallback.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.new_offer.OfferRequest
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OffersRepository : BaseRequest<OfferRequest, ResponseDTO>() {

    override fun resourcePath(): String {
        return "gwp"
    }

    override fun request(request: OfferRequest): LiveData<ResponseDTO> {
        // A fresh LiveData is created per call, so observers only hear about this one request.
        val resultLiveData = SugarNetworkLiveData<ResponseDTO>()
        val sugarApi = NetworkClient.createLenientService(this, SugarApi::class.java)
        // Sends headers with the request, unlike OffersPostRepository, which shares the "gwp"
        // resource path.
        val body =
            sugarApi.promotionOfferPageWithAuth(headers, request)
        // The call is queued, so the returned LiveData gets its value later, when
        // OffersListCallback runs.
        body.enqueue(
            OffersListCallback(
                resultLiveData,
                ResponseDTO::class.java
            )
        )
        return resultLiveData
    }
}
