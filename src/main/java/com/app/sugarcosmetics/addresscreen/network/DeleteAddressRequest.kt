/*
 * Issues deleteAddress with a DeleteAddress payload and the request headers, and reuses
 * CreateAddressReponse as the reply type. The LiveData is created per call and filled by
 * DeleteAddressCallback on either outcome.
 */
package com.app.sugarcosmetics.addresscreen.network

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteAddressRequest : TypedRequest<DeleteAddress, CreateAddressReponse>() {
    override fun resourcePath(): String {
        return "users"
    }

    /**
     * Returns at once; the value arrives only when the enqueued call finishes, so callers must
     * observe rather than read it immediately.
     */
    override fun request(request: DeleteAddress): LiveData<CreateAddressReponse> {
        val data = SugarNetworkLiveData<CreateAddressReponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java).deleteAddress(headers, request)
                .enqueue(DeleteAddressCallback(data, CreateAddressReponse::class.java))
        return data
    }

}
