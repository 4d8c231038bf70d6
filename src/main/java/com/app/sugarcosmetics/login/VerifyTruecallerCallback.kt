/*
 * Passes the reply to a verifyTruecaller request into the repository's LiveData, writing the body
 * unchanged on success and on failure.
 */
package com.app.sugarcosmetics.login

import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class VerifyTruecallerCallback(
    private val liveData: SugarNetworkLiveData<VerifyOTPResponse>,
    clazz: Class<VerifyOTPResponse>
): SugarCallback<VerifyOTPResponse>(clazz) {

    /**
     * Failure and success both write the same way, so observers must read the VerifyOTPResponse,
     * which may be null, to learn the outcome.
     */
    override fun fail(response: VerifyOTPResponse?) {
        liveData.value = response
    }

    override fun response(response: VerifyOTPResponse?) {
        liveData.value = response
    }
}
