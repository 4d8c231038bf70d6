/*
 * Sends a VerifyOtpRequest through the lenient SugarApi service and returns a new LiveData per
 * call, which VerifyOtpCallback fills with the VerifyOTPResponse.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class VerifyOtpRepository : TypedRequest<VerifyOtpRequest, VerifyOTPResponse>() {

    /**
     * The LiveData is returned empty and gets its value only from the callback, so observers must
     * wait for it; each call makes a separate request.
     */
    override fun request(request: VerifyOtpRequest): LiveData<VerifyOTPResponse> {
        val result = SugarNetworkLiveData<VerifyOTPResponse>()

        NetworkClient.createLenientService(this, SugarApi::class.java)
            .verifyOtp(request)
            .enqueue(VerifyOtpCallback(result, VerifyOTPResponse::class.java))

        return result
    }

    /**
     * Returns "users", the same as the other login repositories here; the repository passes itself
     * to the client.
     */
    override fun resourcePath(): String = "users"
}
