/*
 * Checks a pincode over the network under the "pincode" resource path. The generic request entry
 * point narrows its untyped argument to a Long and hands it to fetchPincode. fetchPincode queues
 * the call with PincodeVerifyCallback, which writes the outcome into the returned LiveData.
 */
package com.app.sugarcosmetics.mycartscreen.pincode

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PincodeRepository: BaseRequest<Any, PincodeVerifyResponse>() {

    override fun resourcePath(): String {
        return "pincode"
    }

    override fun request(`object`: Any): LiveData<PincodeVerifyResponse> {
        // The argument must be a Number, or the cast throws ClassCastException. For example, an
        // Int 560001 becomes 560001L, and a fractional value is truncated by toLong.
        return fetchPincode(pincode = (`object` as Number).toLong())
    }


    /**
     * Every call builds a new LiveData and sends request headers from headers; the result
     * arrives later through the callback.
     */
    fun fetchPincode(pincode: Long): LiveData<PincodeVerifyResponse> {
        val resultLiveData = SugarNetworkLiveData<PincodeVerifyResponse>()
        val sugarApi =
            NetworkClient.createLenientService(this, SugarApi::class.java)
        val body =
            sugarApi.checkPincode(headers, pincode)
        // The call is queued, not run here, so nothing has been posted to resultLiveData when this
        // method returns.
        body.enqueue(
            PincodeVerifyCallback(
                resultLiveData,
                PincodeVerifyResponse::class.java
            )
        )
        // Observers see one value, success or failure, once PincodeVerifyCallback receives the
        // response.
        return resultLiveData
    }
}
