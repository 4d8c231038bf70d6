/*
 * Sends an edited Address to updateAddress with the request headers, and returns a new
 * SugarNetworkLiveData of CreateAddressReponse, the same reply type that create and delete use.
 * UpdateAddressCallback sets its value when the call completes, whether it succeeded or failed.
 */
package com.app.sugarcosmetics.addresscreen.network

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class UpdateAddressRequest : TypedRequest<Address, CreateAddressReponse>() {

    override fun request(request: Address): LiveData<CreateAddressReponse> {
        val data = SugarNetworkLiveData<CreateAddressReponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java).updateAddress(headers, request)
            .enqueue(UpdateAddressCallback(data, CreateAddressReponse::class.java))
        return data

    }

    override fun resourcePath(): String {
        return "users"
    }
}
