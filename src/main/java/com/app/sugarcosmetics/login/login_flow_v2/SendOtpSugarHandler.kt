/*
 * Sends the first OTP request for the screen and logs a request attempt. Constructing the handler
 * starts the fragment's countdown, which blocks resend for 30 seconds. The response is observed
 * against the fragment's view lifecycle and goes to SendOtpResponseObserver.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class SendOtpSugarHandler(
    private val fragment: OtpRecFragment,
    private val otp: SendOtp,
    activity: FragmentActivity
) :
    SugarHttpHandler(activity) {
    // The countdown starts as soon as the request is created
    init {
        fragment.startResendTimer()
    }

    override fun execute() {
        AnalyticsEvents.trackOtpRequestAttempt(fragment.requireActivity())
        fragment.viewModel.sendOtp(otp)?.observe(fragment.viewLifecycleOwner, SendOtpResponseObserver(this,fragment,fragment.activity))
    }
}
