/*
 * Queues a sign-in call and returns a live data holder that LoginCallback fills later. Unlike the
 * other account requests here, it extends TypedRequest rather than BaseRequest.
 */
package com.app.sugarcosmetics.login.account

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.login.LoginRequest
import com.app.sugarcosmetics.entity.login.LoginResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LoginNetworkRequest : TypedRequest<LoginRequest, LoginResponse>() {
    override fun resourcePath(): String  = "users"

    override fun request(request: LoginRequest): LiveData<LoginResponse> {
        val liveData = SugarNetworkLiveData<LoginResponse>()
        // also is used only to run signIn on the service, which is then dropped; headers comes
        // from the TypedRequest parent.
        NetworkClient.createLenientService(this, SugarApi::class.java)
            .also { sugarApi ->
                sugarApi.signIn(headers, request).enqueue(LoginCallback(liveData, LoginResponse::class.java ))
            }

        return liveData
    }
}
