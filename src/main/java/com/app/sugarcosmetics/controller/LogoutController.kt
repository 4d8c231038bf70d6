/*
 * Logs the current user out based on the login type saved in the session. Google and Facebook
 * users are first signed out of that provider, and the provider's callback then runs the same
 * server logout that normal users get directly. That logout sends the stored token pair through
 * AccountViewModel inside a SugarHttpHandler. Only a success reply clears the local session and
 * opens the home screen with the back stack cleared.
 */
package com.app.sugarcosmetics.controller

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.login.AccountViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class LogoutController(val activity: AppCompatActivity) : GoogleApiClient.OnConnectionFailedListener {


    private var loginViewModel: AccountViewModel? = AccountViewModel()


    fun logoutCurrentUser() {
        // The cast throws if the stored object is null or not a UserObject, so a logged-in session
        // must exist.
        val userObject = SessionPrefs.getUserObject(activity) as UserObject
        logoutByLoginType(userObject)
    }

    private fun logoutByLoginType(userObject: UserObject) {

        // A login type that matches none of the three does nothing and leaves the session in
        // place.
        if (userObject.loginType == Constants.LoginType.NORMAL)
            logoutNormalUser()
        else if (userObject.loginType == Constants.LoginType.GOOGLE)
            logoutGoogleUser()
        else if (userObject.loginType == Constants.LoginType.FACEBOOK)
            logoutFacebookUser()
    }

    /**
     * Logs the user out on the server and clears the local session once the server confirms.
     *
     */
    @SuppressLint("CheckResult")
    internal fun logoutNormalUser() {

        val securityToken = SessionPrefs.getSecurityToken(activity)

        // With no stored token, toString turns each null field into the text "null", and the
        // request is still built.
        val request = LogOutRequest(securityToken?.token.toString(),
                securityToken?.refreshToken.toString())

        // CACHE CURRENT SESSION IDS
        SessionManager.cacheSessionIds(activity)

        (object : SugarHttpHandler() {
            // Runs when start is called, after the session ids were cached into SessionManager;
            // the reply is watched by an observer bound to this activity.
            override fun execute() {

                this@LogoutController.loginViewModel?.logOut(request)
                        ?.observe(this@LogoutController.activity, object :
                                SugarBlockingUiNetworkObserver<LogOutResponse, RefreshTokenMainRespone>(
                                        this@LogoutController.activity,
                                        this) {

                            // A failure reply from the server only gets the base handling, so the
                            // local session is left intact.
                            override fun responseIsOkWithFailFromSugarServer(objBody: LogOutResponse?) {
                                super.responseIsOkWithFailFromSugarServer(objBody)
                            }

                            override fun responseIsOkWithSuccessFromSugarServer(objBody: LogOutResponse?) {

                                super.responseIsOkWithSuccessFromSugarServer(objBody)

                                // CLEAR SESSION INFO FROM PREFERENCE
                                SessionManager.clearSessionFromActivity(this@LogoutController.activity)

                                // The session is cleared first, which switches SessionManager to
                                // the device id, so home opens as a logged-out user.
                                Navigator.openHomeClearTop(this@LogoutController.activity)

                            }

                        })

            }
        }).start()
    }

    /**
     * This method will be invoked for user, who loged'n by facebook.
     *
     */
    private fun logoutFacebookUser() {
        // Tracking starts before logOut so that the token turning null is seen and sets off the
        // server logout.
        FacebookTokenTracker(this).startTracking()
        LoginManager.getInstance().logOut()
    }

    /**
     * This method will be invoked for user, who loged'n by google.
     *
     */
    private fun logoutGoogleUser() {
        // enableAutoManage ties the client's connection to this activity, and connection failures
        // are reported to onConnectionFailed.
        val mGoogleApiClient = GoogleApiClient.Builder(this.activity)
                .enableAutoManage(this.activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .build()

        val pendingResult = Auth.GoogleSignInApi.signOut(mGoogleApiClient)
        // The server logout runs from the callback only after sign-out reports back. The client
        // is released from the activity first so a later logout can register a new one.
        val signOutCallback = GoogleSignOutCallback(this)
        pendingResult.setResultCallback { status ->
            mGoogleApiClient.stopAutoManage(this.activity)
            signOutCallback.onResult(status)
        }
    }

    /**
     * Connection failures are ignored here.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }
}
