/*
 * Sends the user's last payment gateway details to the API and returns a LiveData that
 * LastPaymentUpdateCallback fills with the reply. Its resource path is users.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LastPaymentRepository : BaseRequest<LastPaymentDetails, LastPaymentModel>() {
    override fun resourcePath(): String {
        return "users"
    }

    override fun request(request: LastPaymentDetails): LiveData<LastPaymentModel> {
        val responseData = SugarNetworkLiveData<LastPaymentModel>()
        val service = NetworkClient.createLenientService(this, SugarApi::class.java)
        // The details object is the only argument; no token or headers are passed with it.
        val call = service.addLastPaymentGatewayData(request)
        call.enqueue(
            LastPaymentUpdateCallback(
                responseData,
                LastPaymentModel::class.java
            )
        )
        return responseData
    }
}
