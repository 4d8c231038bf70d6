/*
 * Fetches saved addresses by passing the id, which may be null, to getCustomerAddresses along with
 * the request headers. The returned SugarNetworkLiveData starts empty and is set by
 * GetAddressesCallback when the enqueued call finishes.
 */
package com.app.sugarcosmetics.addresscreen.network

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GetAddressesRequest : BaseRequest<String?, GetAddresses>() {

    override fun resourcePath(): String {
        return "users"
    }

    override fun request(id: String?): LiveData<GetAddresses> {
        val data = SugarNetworkLiveData<GetAddresses>()
        NetworkClient.createLenientService(this, SugarApi::class.java).getCustomerAddresses(headers, id)
                .enqueue(GetAddressesCallback(data, GetAddresses::class.java))
        return data
    }

}
