/*
 * Queues a sign-up call with the registration body and returns a new live data holder.
 * RegistrationCallback writes into it when the call finishes, and that write is the only way a
 * value reaches observers.
 */
package com.app.sugarcosmetics.login.account

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.entity.login.RegistrationResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RegistrationNetworkRequest : BaseRequest<RegistrationRequest, RegistrationResponse>() {
    override fun resourcePath() = "users"

    override fun request(request: RegistrationRequest): LiveData<RegistrationResponse> {
        val liveData = SugarNetworkLiveData<RegistrationResponse>()
        // headers is inherited from BaseRequest; the call runs asynchronously, so its result lands
        // in the holder only after this method has returned.
        NetworkClient.createLenientService(this, SugarApi::class.java)
                .signUp(headers, request)
                .enqueue(
                        RegistrationCallback(liveData,
                                RegistrationResponse::class.java)
                )
        return liveData
    }
}
