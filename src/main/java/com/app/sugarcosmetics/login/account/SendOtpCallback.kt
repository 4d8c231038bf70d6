/*
 * Delivers the outcome of an OTP send call into a live data holder. Failure and success both store
 * the possibly null body, so observers must check the body itself.
 */
package com.app.sugarcosmetics.login.account

import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SendOtpCallback(
        private val liveData: SugarNetworkLiveData<SendOtpResponseBody>,
        responseClass: Class<SendOtpResponseBody>
) : SugarCallback<SendOtpResponseBody>(responseClass) {

    override fun fail(body: SendOtpResponseBody?) {
        liveData.value = body
    }

    override fun response(body: SendOtpResponseBody?) {
        liveData.value = body

    }

}
