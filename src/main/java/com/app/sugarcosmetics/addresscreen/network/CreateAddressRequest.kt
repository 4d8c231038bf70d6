/*
 * Sends an Address to createAddress through the service from NetworkClient.createLenientService,
 * with the headers supplied by TypedRequest.
 */
package com.app.sugarcosmetics.addresscreen.network

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CreateAddressRequest : TypedRequest<Address, CreateAddressReponse>() {

    override fun resourcePath(): String {
        return "users"
    }

    /**
     * Each call returns its own new LiveData, which stays empty until CreateAddressCallback sets
     * the response, possibly null, after the enqueued call completes.
     */
    override fun request(request: Address): LiveData<CreateAddressReponse> {
        val data = SugarNetworkLiveData<CreateAddressReponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java).createAddress(headers, request)
                .enqueue(CreateAddressCallback(data, CreateAddressReponse::class.java))
        return data
    }
}
