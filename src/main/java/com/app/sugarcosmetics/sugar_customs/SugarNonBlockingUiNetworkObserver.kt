/*
 * Routes responses like SugarNonBlockingNetworkObserver but also drives a progress bar, shows
 * toasts and handles expired tokens. Loading shows the bar; success hides it; a FAILED status or a
 * 400 hides it and toasts the server message; a null response toasts a generic error. On
 * RESULT_UNAUTHORIZED the first time, it requests a token refresh; a successful refresh stores the
 * tokens and calls sugarHttpHandler.start(true), which re-runs the request. A second unauthorized
 * response while retry is true logs the user out.
 */
package com.app.sugarcosmetics.sugar_customs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants.HTTP_STATUS.RESULT_OK
import com.app.sugarcosmetics.constants.Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
import com.app.sugarcosmetics.constants.Constants.ResponseStatus.FAILED
import com.app.sugarcosmetics.constants.Constants.ResponseStatus.LOADING
import com.app.sugarcosmetics.constants.Constants.ResponseStatus.SUCCESS
import com.app.sugarcosmetics.controller.LogoutController
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.refreshtoken.RefreshTokenCallback
import com.app.sugarcosmetics.refreshtoken.RefreshTokenManager
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.SessionPrefs

abstract class SugarNonBlockingUiNetworkObserver<Response : SugarResponse?, RefreshTokenResponse : SugarResponse?>
    (val progressBar: View?, val
    appCompatActivity: AppCompatActivity,private val sugarHttpHandler: SugarHttpHandler?) : Observer<Response?> {

    /**
     * Copied once at construction, so an observer created during a re-run after token refresh
     * starts with true; submitResponseOfTokenRefreshWebCall also sets it.
     */
    private var retry: Boolean? = sugarHttpHandler?.retryVal

    override fun onChanged(response: Response?) {
        if (response != null) {
            if (response.statusId != LOADING) {
                when (response.responseCode) {
                    RESULT_OK -> {
                        if (response.statusId == SUCCESS) {
                            responseIsOkWithSuccessFromSugarServer(response)
                        } else if (response.statusId == FAILED) {
                            responseIsOkWithFailFromSugarServer(response)
                        }
                    }
                    RESULT_UNAUTHORIZED -> {
                        // True means this request already ran after a refresh; a second 401 then
                        // logs out instead of refreshing again, so there is no endless refresh
                        // loop.
                        if (this@SugarNonBlockingUiNetworkObserver.retry == true) {
                            responseIsUnAuthorizedAgain()
                        } else {
                            responseIsUnAuthorized()
                        }
                    }
                    // Unlike the RESULT_OK branch, a 400 is treated as failure whatever its
                    // statusId.
                    400 -> {
                        responseIsOkWithFailFromSugarServer(response)
                    }
                    else -> {

                    }
                }
            } else {
                //Loading State.
                loadingBeforeResponse();
            }
        } else {
            print(response)
            responseIsNull()
        }
    }

    open fun loadingBeforeResponse() {
        progressBar?.visibility = View.VISIBLE
    }

    open fun responseIsNull() {
        // Any exception from getString or the toast is printed instead of leaving onChanged.
        try {
            progressBar?.visibility = View.GONE
            var message: String? = null
            message = appCompatActivity.getString(R.string.title_something_went_wrong)
            CustomToast(appCompatActivity).showMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * If token refresh success then retry original api call.
     */
    open fun responseIsUnAuthorized() {
        // The refresh is asynchronous; its result comes back through onComplete into
        // submitResponseOfTokenRefreshWebCall.
        val refreshTokenManager = RefreshTokenManager(appCompatActivity)
        refreshTokenManager.requestRefreshToken(object : RefreshTokenCallback() {
            override fun onComplete(response: RefreshTokenMainRespone?) {
                // Unchecked cast to the subclass's RefreshTokenResponse type.
                submitResponseOfTokenRefreshWebCall(response as RefreshTokenResponse?)
            }
        })
    }

    open fun responseIsUnAuthorizedAgain() {
        progressBar?.visibility = View.GONE;
        LogoutController(appCompatActivity).logoutCurrentUser()
    }

    open fun responseIsOkWithFailFromSugarServer(response: Response?) {
        progressBar?.visibility = View.GONE
        CustomToast(appCompatActivity).showMessage(response?.message.toString())
    }

    open fun responseIsOkWithSuccessFromSugarServer(response: Response?) {
        progressBar?.visibility = View.GONE
    }

    /**
     * Null goes to the generic error, SUCCESS stores tokens and may re-run, FAILED only hides the
     * bar; any other status does nothing.
     */
    fun submitResponseOfTokenRefreshWebCall(response: RefreshTokenResponse?) {
        if (response == null) {
            responseIsNull()
        } else if (response.statusId == SUCCESS) {
            // The default hook returns true; an override can return false to skip the re-run,
            // which also leaves a later 401 handled as a first one.
            retry = responseIsOkForTokenWithRetryReq(response)
            /**
             * If retry is true then again call service.
             */
            if (retry == true) {
                //Reattempt after new fresh request.
                sugarHttpHandler?.start(retry)
            }
        } else if (response.statusId == FAILED) {
            responseIsFailForToken()
        }
    }

    /**
     * Stores the refreshed tokens and tells whether the original request should be retried.
     */
    open fun responseIsOkForTokenWithRetryReq(response: RefreshTokenResponse?): Boolean {
        // A null response or one of another type throws here.
        val tokenResponse: RefreshTokenMainRespone = response as RefreshTokenMainRespone
        val refresh_token: String? = tokenResponse.resbody?.refresh_token
        val authToken: String? = tokenResponse.resbody?.token
        // Tokens are saved only when both are present, but true is returned either way.
        if (refresh_token != null && authToken != null) {
            SessionPrefs.saveSecurityToken(
                appCompatActivity, SecurityToken(
                    authToken,
                    refresh_token
                )
            )
        }
        return true
    }

    open fun responseIsFailForToken() {
        progressBar?.visibility = View.GONE
    }
}
