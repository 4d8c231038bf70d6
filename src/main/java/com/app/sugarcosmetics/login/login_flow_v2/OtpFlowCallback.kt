/*
 * Steps a host screen exposes to move between the OTP, sign-up and sign-in stages and to finish
 * login.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.os.Bundle

import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.UserObject

interface OtpFlowCallback {
    fun showOtpStep(bundle: Bundle)
    fun showSignUpStep(bundle: Bundle?)
    fun showSignInStep(bundle: Bundle?)
    fun onLoginSuccess(userObject: UserObject, token: SecurityToken)
}
