/*
 * Sends an OtpUserRegisterV2 body through the lenient SugarApi service and returns a new LiveData
 * per call, which OtpUserRegisterV2Callback fills with the reply.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OtpUserRegisterV2Repository : TypedRequest<OtpUserRegisterV2, MapUserWithPhoneNoResponseBody>() {

    /**
     * The result is returned holding no value and is set only from the callback, so a caller must
     * observe it rather than read it right away.
     */
    override fun request(request: OtpUserRegisterV2): LiveData<MapUserWithPhoneNoResponseBody> {
        val result = SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>()

        NetworkClient.createLenientService(this, SugarApi::class.java)
            .otpUserRegisterV2(request)
            .enqueue(OtpUserRegisterV2Callback(result, MapUserWithPhoneNoResponseBody::class.java))

        return result
    }

    /**
     * The repository passes itself to createLenientService, so this path is available to the
     * client; it returns "users", the same as the V1 register repository.
     */
    override fun resourcePath(): String {
        return "users"
    }
}
