/*
 * Puts the send-OTP reply on the LiveData created by SendOtpRepository, with success and failure
 * both writing the body unchanged.
 */
package com.app.sugarcosmetics.login

import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SendOtpCallback(
    private val liveData: SugarNetworkLiveData<SendOtpResponseBody>,
    clazz: Class<SendOtpResponseBody>
) : SugarCallback<SendOtpResponseBody>(clazz) {

    /**
     * A failed send posts the failure body, possibly null, to the same observers as a success.
     */
    override fun fail(body: SendOtpResponseBody?) {
        liveData.value = body
    }

    override fun response(response: SendOtpResponseBody?) {
        liveData.value = response
    }
}
