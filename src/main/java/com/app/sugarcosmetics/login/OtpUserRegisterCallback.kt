/*
 * Passes the result of an OTP user registration call into the LiveData that its repository
 * returned, using the same write for both success and failure.
 */
package com.app.sugarcosmetics.login

import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OtpUserRegisterCallback(
    private val liveData: SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>,
    clazz: Class<MapUserWithPhoneNoResponseBody>
): SugarCallback<MapUserWithPhoneNoResponseBody>(clazz) {

    /**
     * Because failure writes to the same LiveData, observers must judge the outcome from the body
     * itself, which may be null.
     */
    override fun fail(body: MapUserWithPhoneNoResponseBody?) {
        liveData.value = body
    }

    override fun response(response: MapUserWithPhoneNoResponseBody?) {
        liveData.value = response
    }
}
