/*
 * Sends a VerifyTruecallerUserRequest through the lenient SugarApi service and returns a new
 * LiveData per call, which VerifyTruecallerCallback fills. It shares VerifyOTPResponse with the
 * OTP verify path, so both paths deliver the same reply type.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class VerifyTruecallerRepository: TypedRequest<VerifyTruecallerUserRequest, VerifyOTPResponse>() {

    /**
     * The result starts with no value and is set only when the callback's fail or response runs; a
     * fresh object is made on every call.
     */
    override fun request(request: VerifyTruecallerUserRequest): LiveData<VerifyOTPResponse> {
        val result = SugarNetworkLiveData<VerifyOTPResponse>()

        NetworkClient.createLenientService(this, SugarApi::class.java)
            .verifyTruecaller(request)
            .enqueue(VerifyTruecallerCallback(result, VerifyOTPResponse::class.java))

        return result
    }

    /**
     * The repository passes itself to createLenientService, so this path is available to the
     * client; it is "users", matching the other login repositories here.
     */
    override fun resourcePath(): String {
        return "users"
    }
}
