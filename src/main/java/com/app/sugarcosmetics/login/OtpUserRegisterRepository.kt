/*
 * Sends an OtpUserRegister body through the lenient SugarApi service and exposes the reply as a
 * LiveData created per call and filled by OtpUserRegisterCallback.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OtpUserRegisterRepository: TypedRequest<OtpUserRegister, MapUserWithPhoneNoResponseBody>() {

    /**
     * The LiveData is returned without a value; it is set only when the callback's fail or
     * response runs, so observers must not treat an empty result as an answer.
     */
    override fun request(request: OtpUserRegister): LiveData<MapUserWithPhoneNoResponseBody> {
        val result = SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>()

        NetworkClient.createLenientService(this, SugarApi::class.java)
            .otpUserRegister(request)
            .enqueue(OtpUserRegisterCallback(result, MapUserWithPhoneNoResponseBody::class.java))

        return result
    }

    /**
     * The repository passes itself to createLenientService, so this path is available to the
     * client; it is "users", like the other login repositories here.
     */
    override fun resourcePath(): String {
        return "users"
    }
}
