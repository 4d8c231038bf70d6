/*
 * Queues an OTP send call and returns a new live data holder that SendOtpCallback fills once the
 * call succeeds or fails.
 */
package com.app.sugarcosmetics.login.account

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SendOtpNetworkRequest : BaseRequest<SendOtp, SendOtpResponseBody>() {
    override fun resourcePath(): String  = "users"


    override fun request(request: SendOtp): LiveData<SendOtpResponseBody> {
        val liveData = SugarNetworkLiveData<SendOtpResponseBody>()
        // Unlike the other account calls here, resendOtp is sent with only the SendOtp body and
        // without the inherited headers.
        NetworkClient.createLenientService(this@SendOtpNetworkRequest, SugarApi::class.java).resendOtp(request).enqueue(
            SendOtpCallback(liveData, SendOtpResponseBody::class.java))

        return liveData

    }
}
