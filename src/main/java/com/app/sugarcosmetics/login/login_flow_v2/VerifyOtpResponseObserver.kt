/*
 * Turns a successful verify response into the next step of login. The response type selects one of
 * three routes: an existing single account is logged in, several accounts for the number lead to
 * the OTP step with their customer list, and a new user goes to sign-up. Each known route first
 * logs a matching analytics event, using the activity's skipButtonEnabled flag. After routing it
 * records the same two tracking calls with the type.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

internal class VerifyOtpResponseObserver(handler: VerifyOtpSugarHandler,private val fragment :OtpRecFragment,activity: FragmentActivity?)
    : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(activity as AppCompatActivity,handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
        // Overwritten before branching, so handleLoginSuccess builds the user with the number the
        // OTP was verified for.
        response?.resbody?.phone = fragment.phoneNumber

        // Each known type calls the no-argument base handler before its route. An unmatched type
        // gets only the base handler with the response.
        when (response?.type) {
            Constants.UserLogin.preverified -> {
                AnalyticsEvents.trackPushPermission(
                    getAppCompatActivity() as OTPActivity,
                    (getAppCompatActivity() as OTPActivity).skipButtonEnabled
                )
                super.responseIsOkWithSuccessFromSugarServer()
                fragment.handleLoginSuccess(response)
                WebEngageTracker.trackLoginSubmitOtp(getAppCompatActivity(),response?.type.toString())
                AnalyticsEvents.trackOtpVerification(getAppCompatActivity(),response?.type.toString())
            }
            Constants.UserLogin.multipleUser -> {
                AnalyticsEvents.trackLoginStatus(
                    getAppCompatActivity() as OTPActivity,
                    (getAppCompatActivity() as OTPActivity).skipButtonEnabled
                )
                super.responseIsOkWithSuccessFromSugarServer()
                // Cast to ArrayList to fit the bundle's parcelable list.
                fragment.navigateToOtpStep(response?.resbody?.customerData as ArrayList<CustomerData>?)
                WebEngageTracker.trackLoginSubmitOtp(getAppCompatActivity(),response?.type.toString())
                AnalyticsEvents.trackOtpVerification(getAppCompatActivity(),response?.type.toString())
            }
            Constants.UserLogin.newUser -> {
                AnalyticsEvents.trackAccountCreation(
                    getAppCompatActivity() as OTPActivity,
                    (getAppCompatActivity() as OTPActivity).skipButtonEnabled
                )
                super.responseIsOkWithSuccessFromSugarServer()
                fragment.navigateToSignUp(response)
                WebEngageTracker.trackLoginSubmitOtp(getAppCompatActivity(),response?.type.toString())
                AnalyticsEvents.trackOtpVerification(getAppCompatActivity(),response?.type.toString())
            }
            else -> {
                super.responseIsOkWithSuccessFromSugarServer(response)
            }
        }
    }


}
