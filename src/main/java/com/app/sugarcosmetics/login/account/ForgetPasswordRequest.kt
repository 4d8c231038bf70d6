/*
 * Starts a forgot-password call and hands back a live data holder that ForgetPasswordCallback
 * fills later. Each call to request makes a new holder, so observers of an earlier result never
 * receive a later one.
 */
package com.app.sugarcosmetics.login.account

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ForgetPasswordRequest : BaseRequest<ForgetPasswordInput, ForgetPasswordResponse>() {
    override fun resourcePath() = "users"

    override fun request(request: ForgetPasswordInput): LiveData<ForgetPasswordResponse> {
        val liveData = SugarNetworkLiveData<ForgetPasswordResponse>()
        // headers is inherited from BaseRequest; enqueue only queues the call, so nothing is
        // received before this method returns.
        NetworkClient.createLenientService(this, SugarApi::class.java)
                .forgotPassword(headers, request)
                .enqueue(
                        ForgetPasswordCallback(liveData,
                                ForgetPasswordResponse::class.java)
                )
        // Returned while still empty, so observers get a value only after the callback writes the
        // reply or the failure.
        return liveData
    }
}
