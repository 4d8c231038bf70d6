/*
 * Looks up a pin code by sending it, possibly null, to getPincodeDetails with the request headers.
 * A new SugarNetworkLiveData is returned right away, and PincodeCallback sets it later, converting
 * the body when the status is SUCCESS.
 */
package com.app.sugarcosmetics.addresscreen.network

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PincodeRequest : BaseRequest<String?, PincodeResponse>() {
    override fun resourcePath(): String {
        return "pincode"
    }

    override fun request(pincode: String?): LiveData<PincodeResponse> {
        val data = SugarNetworkLiveData<PincodeResponse>()
        NetworkClient.createLenientService(this, SugarApi::class.java).getPincodeDetails(headers, pincode)
                .enqueue(PincodeCallback(data, PincodeResponse::class.java))
        return data
    }

}
