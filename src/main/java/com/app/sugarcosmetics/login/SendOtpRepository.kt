/*
 * Sends a SendOtp body through the lenient SugarApi service and returns a new LiveData per call,
 * which SendOtpCallback fills with the reply. Unlike the other login repositories here, it extends
 * BaseRequest rather than TypedRequest, but it follows the same build, enqueue and return order.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SendOtpRepository : BaseRequest<SendOtp, SendOtpResponseBody>() {

    override fun request(request: SendOtp): LiveData<SendOtpResponseBody> {
        val result = SugarNetworkLiveData<SendOtpResponseBody>()

        NetworkClient.createLenientService(this, SugarApi::class.java)
            .sendOtp(request)
            .enqueue(SendOtpCallback(result, SendOtpResponseBody::class.java))

        return result
    }

    /**
     * Returns "users", the same path as the other login repositories here; the repository passes
     * itself to the client.
     */
    override fun resourcePath(): String = "users"
}
