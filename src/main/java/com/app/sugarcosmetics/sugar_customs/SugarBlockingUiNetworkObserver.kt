/*
 * Observes network responses and drives a blocking progress dialog and toasts from them. onChanged
 * routes each response: a LOADING status shows the dialog, HTTP OK is split by statusId into
 * success, failure or out-of-range hooks, 401 starts a token refresh and 400 shows the generic
 * error. The retry flag, seeded from the SugarHttpHandler, is shared state: after a successful
 * refresh it becomes true and the handler restarts the request, so any later 401 seen by this
 * observer logs the user out instead of refreshing again. Subclasses override the open hooks to
 * react to each outcome.
 */
package com.app.sugarcosmetics.sugar_customs

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.LogoutController
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.ProgressDialogFragment
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.refreshtoken.RefreshTokenCallback
import com.app.sugarcosmetics.refreshtoken.RefreshTokenManager
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.SessionPrefs

abstract class SugarBlockingUiNetworkObserver<Response : SugarResponse?, RefreshTokenResponse : SugarResponse?>(
    @get:JvmName("appCompatActivity") val appCompatActivity: AppCompatActivity,
    private val sugarHttpHandler: SugarHttpHandler?
) : Observer<Response?> {

    /**
     * The activity the observer was built with, as the subclasses ask for it.
     */
    fun getAppCompatActivity(): AppCompatActivity = appCompatActivity

    /**
     * Null or false means no refresh-and-retry has happened yet; true makes the next 401 end the
     * session.
     */
    private var retry: Boolean? = null

    init {
        // Read once at construction; later changes to the handler's retryVal are not seen here.
        retry = sugarHttpHandler?.retryVal
    }

    /**
     * Called for a LOADING status; most of the hooks that end a request dismiss this dialog again.
     */
    open fun loadingBeforeResponse() {

        ProgressDialogFragment.show(appCompatActivity)
    }

    /**
     * Stores the refreshed tokens when both are present in the response.
     *
     * @param response a [RefreshTokenResponse] holding a [RefreshTokenMainRespone].
     * @return always true, so the original request is retried.
     */


    open fun responseIsOkForTokenWithRetryReq(response: RefreshTokenResponse?): Boolean {
        // The response must be a RefreshTokenMainRespone because it is cast; if either token is
        // missing, the stored tokens stay as they were.
        val refresToken =
            (response as RefreshTokenMainRespone).resbody?.refresh_token
        val token = response.resbody?.token
        if (refresToken != null && token != null) {
            val securityToken = SecurityToken(token, refresToken)
            SessionPrefs.saveSecurityToken(appCompatActivity, securityToken)

        }

        return true
    }

    open fun responseIsNull() {
        ProgressDialogFragment.dismiss()
        val toast: CustomToast = CustomToast(appCompatActivity)
        toast.showMessage(appCompatActivity.getString(R.string.title_something_went_wrong))

    }

    open fun responseIsNullWithoutMessgae() {
        ProgressDialogFragment.dismiss()
        val toast: CustomToast = CustomToast(appCompatActivity)
    }

    open fun responseIsNull_V1() {
        ProgressDialogFragment.dismiss()
        val toast: CustomToast = CustomToast(appCompatActivity)
        toast.showMessage(appCompatActivity.getString(R.string.title_something_went_wrong))

    }

    /**
     * Asks RefreshTokenManager for new tokens and feeds the result, cast to this observer's
     * RefreshTokenResponse type, into submitResponseOfTokenRefreshWebCall; the progress dialog is
     * not dismissed here.
     */
    open fun responseIsUnAuthorized() {
        val refreshTokenManager = RefreshTokenManager(appCompatActivity)
        refreshTokenManager.requestRefreshToken(object : RefreshTokenCallback() {
            override fun onComplete(response: RefreshTokenMainRespone?) {
                submitResponseOfTokenRefreshWebCall(response as RefreshTokenResponse?)
            }
        })
    }

    /**
     * Reached on a 401 after a refresh-and-retry has already happened, so the session is ended
     * rather than refreshed again.
     */
    open fun responseIsUnAuthorizedAgain() {
        ProgressDialogFragment.dismiss()

        val logoutController = LogoutController(appCompatActivity)
        logoutController.logoutCurrentUser()
    }

    /**
     * Handles the refresh call's outcome: null shows the generic error, SUCCESS saves the tokens
     * and restarts the original request with retry true, FAILED only dismisses the dialog, and a
     * null or any other statusId does nothing.
     */
    fun submitResponseOfTokenRefreshWebCall(response: RefreshTokenResponse?) {
        if (response == null) {
            responseIsNull()
            return
        }
        val statusId = response.statusId
        if (statusId != null) when (statusId) {
            Constants.ResponseStatus.SUCCESS -> {
                retry = responseIsOkForTokenWithRetryReq(response)
                // responseIsOkForTokenWithRetryReq returns a non-null Boolean, so the !! holds; an
                // override that returns false stops the restart.
                if (retry!!) {
                    sugarHttpHandler?.start(retry)
                }
            }
            Constants.ResponseStatus.FAILED -> responseIsFailForToken()
        }
    }

    open fun responseIsFailForToken() {
        ProgressDialogFragment.dismiss()
    }

    open fun responseIsOkWithSuccessFromSugarServer(response: Response?) {
        ProgressDialogFragment.dismiss()
    }

    open fun responseIsOkWithSuccessFromSugarServer_V1(response: Response?) {
        ProgressDialogFragment.dismiss()
    }


    open fun responseIsOkWithSuccessFromSugarServerWithToastMessage(response: Response?) {
        ProgressDialogFragment.dismiss()
        val toast: CustomToast = CustomToast(appCompatActivity)
        toast.showMessage(response?.message.toString())
    }

    open fun responseIsOkWithSuccessFromSugarServerWithToastMessage1(response: Response?) {

    }

    open fun responseIsOkWithFailFromSugarServer(response: Response?) {
        ProgressDialogFragment.dismiss()
        val toast: CustomToast = CustomToast(appCompatActivity)
        // message.toString() turns a null message into the text "null", which is what the toast
        // and the log then show.
        toast.showMessage(response?.message.toString())
        Log.d("Message", response?.message.toString())
    }

    open fun responseIsOkWithFailFromSugarServer_V1(response: Response?) {
        ProgressDialogFragment.dismiss()
        val toast: CustomToast = CustomToast(appCompatActivity)
        toast.showMessage(response?.message.toString())
    }



    open fun responseIsOkWithCartQuantityIsOutOfRange(response: Response?) {
        ProgressDialogFragment.dismiss()
    }


    override fun onChanged(response: Response?) {

        if (response != null) {
            if (response!!.statusId != null) {
                // A LOADING status returns early, so its responseCode is never examined.
                if (response.statusId == Constants.ResponseStatus.LOADING) {
                    loadingBeforeResponse()
                    return

                }
            }

            val responseCode = response.responseCode

            // A responseCode other than OK, 401 and 400, or an OK response whose statusId is none
            // of the three listed, matches no branch, and any progress dialog already shown stays
            // up.
            when (responseCode) {
                Constants.HTTP_STATUS.RESULT_OK -> {
                    val statusId = response.statusId
                    when (statusId) {
                        Constants.ResponseStatus.SUCCESS -> responseIsOkWithSuccessFromSugarServer(
                            response
                        )
                        Constants.ResponseStatus.FAILED -> responseIsOkWithFailFromSugarServer(
                            response
                        )
                        Constants.ResponseStatus.OUT_OF_RANGE -> responseIsOkWithCartQuantityIsOutOfRange(
                            response
                        )
                    }
                }
                Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                    // Example: the first 401, with retry null, calls responseIsUnAuthorized; once
                    // the refresh succeeds retry is true, and another 401 here calls
                    // responseIsUnAuthorizedAgain.
                    if (retry != null && retry!!) {
                        responseIsUnAuthorizedAgain()
                    } else {
                        responseIsUnAuthorized()
                    }
                }
                // A 400 is handled like a null response, with the generic error toast.
                400 -> {
                    responseIsNull()
                }
            }




        } else {
            responseIsNull()
        }
    }

    open fun responseIsOkWithSuccessFromSugarServer() {
        ProgressDialogFragment.dismiss()
    }

    open fun responseIsOkWithFailFromSugarServer() {
        ProgressDialogFragment.dismiss()
    }

}
