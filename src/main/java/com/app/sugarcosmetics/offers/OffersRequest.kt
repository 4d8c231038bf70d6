/*
 * Fetches offers and returns them as LiveData. request builds a lenient SugarApi service for this
 * request and enqueues getOffers with the inherited headers and the given input.
 * OffersLiveDataCallback then posts the parsed Offers into the returned SugarNetworkLiveData.
 */
package com.app.sugarcosmetics.offers

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OffersRequest : BaseRequest<String?, Offers>() {
    override fun request(input: String?): LiveData<Offers> {
        val networkLiveData = SugarNetworkLiveData<Offers>()

            NetworkClient
                .createLenientService(this, SugarApi::class.java)
                .getOffers(headers, input).enqueue(
                    OffersLiveDataCallback(
                        networkLiveData,
                        Offers::class.java
                    )
                )

        // This is returned at once and only gets a value when the enqueued call completes.
        return networkLiveData
    }

    override fun resourcePath(): String {
        return "appconfig"
    }
}
