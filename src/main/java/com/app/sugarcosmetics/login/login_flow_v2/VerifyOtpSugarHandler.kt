/*
 * Sends the entered code with the fragment's phoneNumber and transactionId, which are read only
 * when execute runs. So verifyOtp must set phoneNumber first, and a send response must already
 * have stored transactionId. The result goes to VerifyOtpResponseObserver.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class VerifyOtpSugarHandler(
    private val fragment: OtpRecFragment,
    private val otp: String,
    activity: FragmentActivity
) :
    SugarHttpHandler(activity) {
    override fun execute() {
        fragment.viewModel.verifyOtp(
            VerifyOtpRequest(
                otp,
                fragment.phoneNumber,
                fragment.transactionId
            )
        )?.observe(fragment, VerifyOtpResponseObserver(this,fragment,fragment.activity))
    }
}
