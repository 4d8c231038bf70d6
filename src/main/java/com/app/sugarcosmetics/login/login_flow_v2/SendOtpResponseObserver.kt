/*
 * Handles a successful first-send response: after the base observer's success handling, it stores
 * the server's transactionId on the fragment. VerifyOtpSugarHandler later sends this value, so a
 * verify that runs before this response arrives carries no transactionId.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

internal class SendOtpResponseObserver(handler: SendOtpSugarHandler, private val fragment :OtpRecFragment,activity: FragmentActivity?) : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody,RefreshTokenMainRespone>(null,activity as AppCompatActivity,handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: SendOtpResponseBody?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.transactionId= response?.resbody?.transactionId
    }
}
