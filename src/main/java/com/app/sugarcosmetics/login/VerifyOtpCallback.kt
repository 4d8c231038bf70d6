/*
 * Puts the OTP verification reply on the LiveData returned by VerifyOtpRepository, through
 * separate success and failure overrides.
 */
package com.app.sugarcosmetics.login

import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class VerifyOtpCallback(
    private val liveData: SugarNetworkLiveData<VerifyOTPResponse>,
    clazz: Class<VerifyOTPResponse>
) : SugarCallback<VerifyOTPResponse>(clazz) {

    /**
     * The failure body is passed on unchanged, so a failed verification can post null to
     * observers.
     */
    override fun fail(response: VerifyOTPResponse?) {
        liveData.value = response
    }

    override fun response(response: VerifyOTPResponse?) {
        liveData.value = response!!
    }
}
