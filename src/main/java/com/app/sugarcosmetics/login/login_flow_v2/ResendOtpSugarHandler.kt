/*
 * Requests a fresh OTP when the user taps resend, and logs a resend event first. Its constructor
 * starts the fragment's countdown, so creating the handler blocks further sends for 30 seconds.
 * The response is observed with the fragment as lifecycle owner.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class ResendOtpSugarHandler(private val fragment :OtpRecFragment, private val otp:SendOtp, activity: FragmentActivity) :
    SugarHttpHandler(activity) {
    // The countdown starts as soon as the request is created
    init {
        fragment.startResendTimer()
    }

    override fun execute() {
        AnalyticsEvents.trackResendOtp(fragment.requireActivity())
        fragment.viewModel.sendOtpLegacy(otp)?.observe(fragment, ResendOtpResponseObserver(this,fragment,fragment.activity))
    }
}
