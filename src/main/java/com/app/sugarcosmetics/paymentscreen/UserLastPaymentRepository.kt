/*
 * Looks up last payment data for the given string, which goes straight to the API, and returns a
 * LiveData that LastPaymentCallback fills with the reply or the failure value.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class UserLastPaymentRepository : BaseRequest<String, LastPaymentModel>() {
    override fun resourcePath(): String {
        return "users"
    }

    override fun request(request: String): LiveData<LastPaymentModel> {
        val responseData = SugarNetworkLiveData<LastPaymentModel>()
        val service = NetworkClient.createLenientService(this, SugarApi::class.java)
        // There is no try block, so an exception while creating the service or the call propagates
        // to the caller.
        val call = service.getLastPaymentData(request)
        call.enqueue(
            LastPaymentCallback(
                responseData,
                LastPaymentModel::class.java
            )
        )
        return responseData
    }
}
